/*
 * Holds one day of the TV grid for one region: the day label and the "actual" value from the JSON,
 * the region name, the time-slot names, and the programs of every slot of that day in one flat
 * list.
 */
package net.velriren.ecuavisaapp.guiatv;

import java.util.ArrayList;

public class Parrilla {

	private String dia;
	private String diaActual;
	private String region;

    private ArrayList<String> jornada;
    public ArrayList<ProgramaShow> programa;

    public ArrayList<ProgramaShow> getPrograma() {
        return programa;
    }

    public void setPrograma(ArrayList<ProgramaShow> programa) {
        this.programa = programa;
    }


    public ArrayList<String> getJornada() {
		return jornada;
	}

	public void setJornada(ArrayList<String> jornada) {
		this.jornada = jornada;
	}

	public String getDia() {
		return dia;
	}

	public void setDia(String dia) {
		this.dia = dia;
	}

	public String getDiaActual() {
		return diaActual;
	}

	public void setDiaActual(String diaActual) {
		this.diaActual = diaActual;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}
	
}
