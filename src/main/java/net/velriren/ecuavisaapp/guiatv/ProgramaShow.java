package net.velriren.ecuavisaapp.guiatv;

/**
 * One program of a day in the grid: its name, id and start time.
 */
public class ProgramaShow {

	private String nombrePrograma;
	private String id;
	private String inicio;

	public String getNombrePrograma() {
		return nombrePrograma;
	}

	public void setNombrePrograma(String nombrePrograma) {
		this.nombrePrograma = nombrePrograma;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getInicio() {
		return inicio;
	}

	public void setInicio(String inicio) {
		this.inicio = inicio;
	}
}
