/*
 * Plain data holder for one program's detail screen: a schedule, a description, an image as both a
 * String and a decoded Bitmap, two String arrays, and an array of cast members modelled by the
 * inner Elenco class. Setters store the given references directly, including arrays, so changes
 * the caller later makes to an array passed in show through the getters.
 */
package net.velriren.ecuavisapp.detalleprograma;

import android.graphics.Bitmap;
import android.os.AsyncTask;

public class Programa {

    private String horario;
    private String descripcionPrograma;
    private String imagenPrincipal;
    /**
     * Kept apart from imagenPrincipal; setting one never fills or updates the other, so whoever
     * decodes the image must call setImgPrincipal itself.
     */
    private Bitmap imgPrincipal;
    private String[] rielPrograma;
    private String[] edicionesAnteriores;

    /**
     * A non-static inner class, so every Elenco must be created from an existing Programa, as in
     * programa.new Elenco(), and keeps a reference to that Programa.
     */
    public class Elenco{
        private String imagenFoto;
        private String nombre;
        private String descripcionPersonaje;
        /**
         * Same split as in Programa: the String in imagenFoto and this Bitmap are set
         * independently.
         */
        private Bitmap imgFoto;

        public String getImagenFoto() {
            return imagenFoto;
        }

        public void setImagenFoto(String imagenFoto) {
            this.imagenFoto = imagenFoto;
        }

        public String getNombre() {
            return nombre;
        }

        public void setNombre(String nombre) {
            this.nombre = nombre;
        }

        public String getDescripcionPersonaje() {
            return descripcionPersonaje;
        }

        public void setDescripcionPersonaje(String descripcionPersonaje) {
            this.descripcionPersonaje = descripcionPersonaje;
        }

        public Bitmap getImgFoto() {
            return imgFoto;
        }

        public void setImgFoto(Bitmap imgFoto) {
            this.imgFoto = imgFoto;
        }

        /**
         * Nested inside Elenco, so an instance can only be created through an existing Elenco
         * object.
         */
        public class ElencoAsynctask extends AsyncTask<Void, Void, Void>{

            @Override
            protected Void doInBackground(Void... params) {
                return null;
            }
        }
    }

    /**
     * Starts as null until setElenco is called, so callers reading getElenco before that must
     * handle null.
     */
    private Elenco[] elenco;

    /* Get y Set */
    public Elenco[] getElenco() {
        return elenco;
    }
    public void setElenco(Elenco[] elenco) {
        this.elenco = elenco;
    }

    public Bitmap getImgPrincipal() {
        return imgPrincipal;
    }
    public void setImgPrincipal(Bitmap imgPrincipal) {
        this.imgPrincipal = imgPrincipal;
    }

    public String getHorario() {
        return horario;
    }
    public void setHorario(String horario) {
        this.horario = horario;
    }

    public String getDescripcionPrograma() {
        return descripcionPrograma;
    }
    public void setDescripcionPrograma(String descripcionPrograma) {
        this.descripcionPrograma = descripcionPrograma;
    }

    public String getImagenPrincipal() {
        return imagenPrincipal;
    }
    public void setImagenPrincipal(String imagenPrincipal) {
        this.imagenPrincipal = imagenPrincipal;
    }

    public String[] getRielPrograma() {
        return rielPrograma;
    }
    public void setRielPrograma(String[] rielPrograma) {
        this.rielPrograma = rielPrograma;
    }

    public String[] getEdicionesAnteriores() {
        return edicionesAnteriores;
    }
    public void setEdicionesAnteriores(String[] edicionesAnteriores) {
        this.edicionesAnteriores = edicionesAnteriores;
    }
}
