package net.velriren.ecuavisaapp.videos;

import java.util.ArrayList;

/**
 * One category of the video catalogue: its name, its r, g, b colour, and its programs' names,
 * ids, image URLs and web URLs, index i of each list naming the same program.
 */
public class Videos {

	private String categoriaVideo;
	private String rojo;
	private String verde;
	private String azul;
	private ArrayList<String> nombreVideo;
	private ArrayList<String> id;
	private ArrayList<String> url_image;
	private ArrayList<String> url_video;

	public String getCategoriaVideo() {
		return categoriaVideo;
	}

	public void setCategoriaVideo(String categoriaVideo) {
		this.categoriaVideo = categoriaVideo;
	}

	public String getRojo() {
		return rojo;
	}

	public void setRojo(String rojo) {
		this.rojo = rojo;
	}

	public String getVerde() {
		return verde;
	}

	public void setVerde(String verde) {
		this.verde = verde;
	}

	public String getAzul() {
		return azul;
	}

	public void setAzul(String azul) {
		this.azul = azul;
	}

	public ArrayList<String> getNombreVideo() {
		return nombreVideo;
	}

	public void setNombreVideo(ArrayList<String> nombreVideo) {
		this.nombreVideo = nombreVideo;
	}

	public ArrayList<String> getId() {
		return id;
	}

	public void setId(ArrayList<String> id) {
		this.id = id;
	}

	public ArrayList<String> getUrl_image() {
		return url_image;
	}

	public void setUrl_image(ArrayList<String> url_image) {
		this.url_image = url_image;
	}

	public ArrayList<String> getUrl_video() {
		return url_video;
	}

	public void setUrl_video(ArrayList<String> url_video) {
		this.url_video = url_video;
	}
}
