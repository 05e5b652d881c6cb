/*
 * Shows the detail screen of one TV program and wires up its image rail, previous-videos list,
 * cast cells, date picker and rotating banners. onCreate registers the activity in
 * ClassicSingleton, looks up the views and computes scaled sizes from the screen. It then starts a
 * DPAsyntask for the program id, together with a timer that cancels the task and closes the screen
 * if the task is still running. FillPrograma copies a DetallePrograma into the views and into the
 * arrays that the two HAdapter lists, the cast cells and the calendar popup read later, so it
 * needs the views that onCreate found. BannerReady fills the banner ViewFlipper, and Banners posts
 * a self-repeating flip that onDestroy removes.
 */
package net.velriren.exuavisaapp.detalleprograma;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import net.velriren.ecuavisaapp.extras.BannerSingleton;
import net.velriren.ecuavisaapp.extras.ClassicSingleton;
import net.velriren.ecuavisaapp.extras.ReproducirVideo;
import net.velriren.ecuavisaapp.extras.Share;
import net.velriren.ecuavisaapp.main.BuildConfig;
import net.velriren.ecuavisaapp.main.R;
import net.velriren.ecuavisaapp.noticias.RielImg;
import net.velriren.ecuavisaapp.publicidad.Banner;
import net.velriren.ecuavisaapp.publicidad.BannerAsyncTask;
import net.velriren.ecuavisaapp.publicidad.ParsingBanner;
import net.velriren.ecuavisaapp.publicidad.PopUpBanner;
import net.velriren.ecuavisaapp.videos.AsyncTaskVideoFecha;
import net.velriren.ecuavisaapp.extras.HorizontalListView;
import net.velriren.ecuavisaapp.videos.VideosFragment;

import org.xmlpull.v1.XmlPullParserException;

public class DP extends Activity implements View.OnClickListener {
    private LinearLayout celda;
    ClassicSingleton singleton = ClassicSingleton.getInstance();
    private TextView titulo, descipcion, inter;
    private ImageView vid;
    /**
     * Cast photos, names and descriptions, read at the same index to build one cast cell.
     */
    Bitmap[] cr;
    String[] cr1, cr2;
    private LinearLayout container;
    private DPAsyntask dpa;
    private ImageView share;
    private Share sha;
    private TextView hora_c, hora_s;
    private ImageView image_date;
    private Handler hand;
    private Runnable ran;
    private HorizontalListView listaHorizontal;
    /**
     * lista_url, ea_titulo and ea_fecha back the previous-videos list by position, and lista_cal
     * and lista_cal_fecha feed the calendar popup.
     */
    private String[] lista_url, lista_cal, lista_cal_fecha, ea_fecha, ea_titulo;
    private Bitmap[] imagenes;
    private LinearLayout.LayoutParams tamaño;
    private String[] dias_temp = new String[]{"Lunes", "Martes", "Miércoles", "Jueves", "Viernes", "Sábado", "Domingo"};
    private Handler handler;
    private Animation slide_in_left, slide_in_right, slide_out_left, slide_out_right;
    private ViewFlipper vf;
    private Runnable r;
    private BannerSingleton bs = BannerSingleton.getIntance();
    /**
     * Static, so it is shared by every DP instance; it must be set before BannerReady runs or a
     * banner is clicked.
     */
    public static ArrayList<Banner> list_bat = null;
    private ImageView dummy_banner, imagen_banner;
    Bitmap[] riel_img;
    private ParsingBanner pb;
    private DetallePrograma det;
    private LinearLayout.LayoutParams avicii;
    private TextView tt, desc, descripcion1, descripcion2;
    private String descripcion_programa;
    private String horario;
    private String categ;
    private GestureDetector gestoreDetector;


    /**
     * Each optional array or text is copied only when its getter returns non-null, so otherwise
     * the field keeps its earlier value, and missing schedule texts fall back to "-". It uses
     * views found in onCreate (tt, titulo, vid and others), so it must run after onCreate has
     * finished.
     */
    public void FillPrograma(DetallePrograma det) {
        LinearLayout lay_cabecera = (LinearLayout) findViewById(R.id.lay_cabecera);
        this.det = det;
        if (this.det != null) {
            if (this.det.getEa_url() != null) {
                this.lista_url = this.det.getEa_url();
            }
            if (this.det.getEa_fecha() != null) {
                this.ea_fecha = this.det.getEa_fecha();
            }
            if (this.det.getCategoria() != null) {
                this.categ = this.det.getCategoria();
            }
            if (this.det.getEa_titulo() != null) {
                this.ea_titulo = this.det.getEa_titulo();
            }
            // The category picks the header color and the cast heading: "Entretenimiento" gets
            // orange and "Elenco", "Deportes" gets green with the heading unchanged, and
            // "Noticias" gets blue and "Locutores". Any other value leaves the layout defaults.
            if (this.categ != null) {
                if (this.categ.equals("Entretenimiento")) {
                    lay_cabecera.setBackgroundColor(Color.rgb(247, 107, 30));
                    this.tt.setText("Elenco");
                }
                if (this.categ.equals("Deportes")) {
                    lay_cabecera.setBackgroundColor(Color.rgb(116, 195, 80));
                }
                if (this.categ.equals("Noticias")) {
                    lay_cabecera.setBackgroundColor(Color.rgb(53, 141, 201));
                    this.tt.setText("Locutores");
                }
            }
            // A null advertising value starts no banner task. A real value starts it with that
            // value; a missing one ("null") falls back to the section banner, or the placeholder.
            String param_banner = this.det.getImg_publicidad();
            if (param_banner != null) {
                if (!param_banner.equals("null")) {
                    this.bat = new BannerAsyncTask("" + param_banner, this);
                    this.bat.execute();
                } else if(this.bs.getBanner_noticias()!=null){
                    if (this.det.getImg_publicidad() != null) {
                        if (!this.det.getImg_publicidad().equals("null")) {
                            this.bat = new BannerAsyncTask("" + this.det.getImg_publicidad(), this);
                            this.bat.execute();
                        } else {
                            if (!this.bs.getBanner_noticias().equals("null")) {
                                this.bat = new BannerAsyncTask("" + this.bs.getBanner_entretenimiento(), this);
                                this.bat.execute();
                            } else {
                                ((ImageView) findViewById(R.id.publicidad_dummy)).setVisibility(View.VISIBLE);
                            }
                        }
                    
                    }
                }
            }
            this.titulo.setText("" + this.det.getNomb_programa());
            // The text "null", not a Java null, marks a missing description. With a schedule, the
            // text is the description, a newline, dias_i, a newline, " Internacional - " and
            // hora_i; an hora_i that is null or "null" leaves only the description.
            if (!this.det.getDes_progama().equals("null")) {
                if (this.det.getHora_i() != null) {
                    Log.i("referencia ", "" + this.det.getHora_i());
                    if (!this.det.getHora_i().equals("null")) {
                        this.descipcion.setText(this.det.getDes_progama() + "\n " + this.det.getDias_i() + " \n Internacional - " + this.det.getHora_i());
                    } else {
                        this.descipcion.setText("" + this.det.getDes_progama());
                    }
                } else {
                    this.descipcion.setText("" + this.det.getDes_progama());
                }
            } else {
                this.descipcion.setText("No hay " + "descripción diponible");
            }
            if (this.det.getDias_c() != null) {
                this.descripcion1.setText("" + this.det.getDias_c());
            } else {
                this.descripcion1.setText("-");
            }
            if (this.det.getDias_s() != null) {
                this.descripcion2.setText("" + this.det.getDias_s());
            } else {
                this.descripcion2.setText("-");
            }
            vid.setImageBitmap(det.getBit_principal());
            if (this.det.getHora_c() != null) {
                this.hora_c.setText("" + this.det.getHora_c());
            } else {
                this.hora_c.setText("-");
            }
            if (this.det.getHora_s() != null) {
                this.hora_s.setText("" + this.det.getHora_s());
            } else {
                this.hora_s.setText("-");
            }
            this.riel_img = this.det.getRiel_bit();
            this.imagenes = this.det.getEa_bit();
            if (this.det.getFecha_cal() != null) {
                this.lista_cal = this.det.getFecha_cal();
            }
            if (this.det.getUrl_cal() != null) {
                this.lista_cal_fecha = this.det.getUrl_cal();
            }
            cr = this.det.getBit_elenco();
            cr1 = this.det.getNomb_elenco();
            cr2 = this.det.getDesc_elenco();
            this.vid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            this.container = (LinearLayout) findViewById(R.id.lay_lista_videos);
            
            // With no rail images the container is hidden and its height set to zero so it takes
            // no space; the rail list is still added to it below.
            if (this.riel_img == null) {
                container.setVisibility(View.GONE);
                container.getLayoutParams().height = 0;
            } else {
                container.setVisibility(View.VISIBLE);
            }
            
            // Both lists share these params: full width and 60% of the already scaled height. For
            // example, a 1920 px tall screen leaves height at 672 after onCreate, so the lists are
            // 403 px tall.
            tamaño = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (height * 0.6f));
            
            // Adapter id 0 shows the image rail and id 1 the previous videos; the field
            // listaHorizontal ends up holding the second list.
            listaHorizontal = new HorizontalListView(DP.this, null);
            listaHorizontal.setLayoutParams(tamaño);
            listaHorizontal.setAdapter(new HAdapter(DP.this, 0));
            container.addView(listaHorizontal);
            
            LinearLayout linear_videos = (LinearLayout) findViewById(R.id.container_anteriores);
            listaHorizontal = new HorizontalListView(DP.this, null);
            listaHorizontal.setLayoutParams(tamaño);
            listaHorizontal.setAdapter(new HAdapter(DP.this, 1));
            linear_videos.addView(listaHorizontal);

            this.celda = (LinearLayout) findViewById(R.id.container_celda);
            
            // The three cast arrays are read in step by index, so cr2 and cr must be at least as
            // long as cr1. If any of them is null, no cells are added and the cast heading tt is
            // hidden.
            if (cr1 != null && cr2 != null && cr != null) {
                for (int i1 = 0; i1 < cr1.length; i1++) {
                    Celda(cr1[i1], cr2[i1], cr[i1]);
                }
            } else {
                tt.setVisibility(View.GONE);
            }
            image_date = (ImageView) findViewById(R.id.image_date);
            // The date picker starts at today's date; onDateSet later overwrites these fields.
            Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
            
            image_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The calendar popup opens only when both calendar arrays came with the
                    // program data; otherwise the tap does nothing.
                    if (DP.this.lista_cal != null && DP.this.lista_cal_fecha != null) {
                        JustPop pop = new JustPop(DP.this, getApplicationContext(), lista_cal, lista_cal_fecha, v);
                        pop.getPop();
                    }
                }
            });
        }
    }

    /**
     * After onCreate, height holds 35% of the screen height and width about two sevenths
     * (0.285714) of the screen width. The _general fields keep the full size, height_Pop_up the
     * full height and width_Pop_up 95% of the width.
     */
    private double width, height, width_Pop_up, height_Pop_up;
    private double width_general, height_general;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.detalle_p);
        // This registration must come before dpa.execute, because DPAsyntask.onPreExecute reads
        // the activity back from the singleton.
        singleton.setDp(this);
        this.handler = new Handler();

        VideosFragment.video_descargas = false;
        
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        this.height = displaymetrics.heightPixels;
        this.height_general = displaymetrics.heightPixels;
        this.height_Pop_up = height;
        this.hand = new Handler();
        // Cancels the request and closes the screen if it has not finished in time
        this.ran = new Runnable() {
            public void run() {
                // If the task has already finished, only the singleton's dialog is closed; while
                // dpa is null, nothing happens.
                if (dpa != null) {
                    if (dpa.getStatus() != AsyncTask.Status.FINISHED) {
                        Log.i("PASO FINISHED", "PASO FINISHED");
                        Log.e("SE DETUVO", "asysnctaskStandign");
                        dpa.cancel(true);
                        singleton.Dialog.dismiss();
                        Toast toast = Toast.makeText(getApplicationContext(), "El tiempo de espera caducó, por favor vuelva a intentarlo", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                        toast.show();
                        finish();
                    } else {
                        singleton.Dialog.dismiss();
                    }
                }
            }
        };
        this.share = (ImageView) findViewById(R.id.compartir);
        this.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sha = new Share();
                // Shares the program's share text followed by " @canal_ejemplo". It reads det,
                // which FillPrograma sets, and "" + turns a null value into the text "null".
                String cortotitulo = "" + det.getCompartir();
                sha.ShareAll(DP.this, cortotitulo + " @canal_ejemplo");
            }
        });
        this.tt = (TextView) findViewById(R.id.tt);
        this.inter = (TextView) findViewById(R.id.inter);
        this.descipcion = (TextView) findViewById(R.id.descripcion);
        this.titulo = (TextView) findViewById(R.id.title_prog);
        this.descripcion1 = (TextView) findViewById(R.id.prog_desc1);
        this.descripcion2 = (TextView) findViewById(R.id.prog_desc2);
        this.hora_c = (TextView) findViewById(R.id.hora_costa);
        this.hora_s = (TextView) findViewById(R.id.hora_sierra);
        this.vf = (ViewFlipper) findViewById(R.id.flipper_del_banner);
        dummy_banner = (ImageView) findViewById(R.id.banner_publicidad);
        
        this.width = displaymetrics.widthPixels;
        this.width_general = displaymetrics.widthPixels;
        this.width_Pop_up = width;
        // On a 1080 x 1920 screen this gives width_Pop_up 1026, height 672 and width 308.57, so
        // rail tiles are 308 px wide.
        this.width_Pop_up *= 0.95f;
        height *= 0.35f;
        width *= 0.285714f;
        
        this.vid = (ImageView) findViewById(R.id.img_programa);
        // The main program image takes 35% of the screen height.
        this.vid.getLayoutParams().height = (int) height;
        
        // A missing "id_programa" extra puts cod=null into the query.
        String id = getIntent().getStringExtra("id_programa");
        Log.i("ID DE PROGRAMA", "" + id);
        dpa = new DPAsyntask(BuildConfig.SERVIDOR + "/json.php?t=detalle_programa&cod=" + id);
        dpa.execute();
        // Removing the callback first keeps a single pending timeout. The delay is the
        // R.string.tiempos resource read as milliseconds, and a non-numeric value throws
        // NumberFormatException.
        this.hand.removeCallbacks(this.ran);
        this.hand.postDelayed(this.ran, Integer.parseInt(getString(R.string.tiempos)));
    }

    /**
     * onCreateDialog builds a date picker only for this id and returns null for any other id.
     */
    static final int DATE_DIALOG_ID = 0;
    private int year;
    private int month;
    private int day;

    @Override
    protected Dialog onCreateDialog(int id) {
        DatePickerDialog DPicker = null;
        switch (id) {
            case DATE_DIALOG_ID:
                DPicker = new DatePickerDialog(this, pickerListener, year, month, day);
                // The dialog itself stays the button's listener, so pressing "Aceptar" still
                // delivers the chosen date to pickerListener.
                DPicker.setButton(DialogInterface.BUTTON_POSITIVE, "Aceptar", DPicker);
                break;
        }
        return DPicker;
    }

    private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            // Stores the chosen date (the month is zero-based, hence the + 1 in the log) for the
            // next dialog, then starts AsyncTaskVideoFecha on this activity.
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;
            Log.e("DATE: ", "" + (month + 1) + day + year);
            new AsyncTaskVideoFecha(DP.this).execute("");
        }
    };

    /**
     * Opens ReproducirVideo with the video url, the extra "bandera" set to "1" and the gestor
     * text. Since it is static, any Context can call it.
     */
    public static void playerVideo(Context c, String url, String gestor) {
        Intent intent = new Intent(c, ReproducirVideo.class);
        intent.putExtra("url", url);
        intent.putExtra("bandera", "1");
        intent.putExtra("gestor", "" + gestor);
        c.startActivity(intent);
    }

    /**
     * Adapter that loads the horizontal lists
     */
    private class HAdapter extends BaseAdapter {
        /**
         * {@link LayoutInflater} object to inflate horizontal item layout
         */
        private LayoutInflater mInflater;
        private ImageView image;
        private int dia = 18;
        private int id;

        /**
         * Constructor
         *
         * @param cont
         * @param id 0 for the image rail, otherwise the previous videos
         */
        public HAdapter(Context cont, int id) {
            mInflater = LayoutInflater.from(cont);
            this.id = id;
        }

        /**
         * For the rail (id 0) with images, the count is the rail length. In every other case it is
         * the length of imagenes, or 0 when that is null.
         */
        public int getCount() {
            int size = 0;
            if (riel_img != null && id == 0) {
                size = riel_img.length;
            } else {
                if (imagenes != null) {
                    size = imagenes.length;
                }
            }
            return size;
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            final View celdaView;
            if (id == 0) {
                if (convertView == null) {
                    celdaView = mInflater.inflate(R.layout.image, parent, false);
                } else {
                    celdaView = convertView;
                }
                image = (ImageView) celdaView.findViewById(R.id.banner_noticiero);
                
                // The rail item is one scaled width wide and keeps the height of its content.
                LinearLayout.LayoutParams img = new LinearLayout.LayoutParams((int) width,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                image.setLayoutParams(img);
                image.setImageBitmap(riel_img[position]);
            } else {
                if (convertView == null) {
                    celdaView = mInflater.inflate(R.layout.image2, parent, false);
                } else {
                    celdaView = convertView;
                }
                
                // The tile height keeps the screen's aspect ratio for the tile width. For example,
                // a 308 px tile on a 1080 x 1920 screen gets 308 * 1920 / 1080 = 547 px.
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                double z = dm.heightPixels;
                double w = dm.widthPixels;
                
                int x = (int) width;
                
                int perfect_height = (int) ((x * z) / w);
                
                image = (ImageView) celdaView.findViewById(R.id.img_relative);
                
                RelativeLayout.LayoutParams img = new RelativeLayout.LayoutParams((int) width, perfect_height);
                
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                image.setLayoutParams(img);
                
                RelativeLayout.LayoutParams img1 = new RelativeLayout.LayoutParams((int) width,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                
                // Both labels sit at the bottom of the tile.
                img1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                // A label shows the title when it is present and not "null", otherwise the date at
                // the same position; with ea_titulo null, ea_fecha supplies every label. These
                // arrays must cover every position counted from imagenes.
                if (ea_fecha != null || ea_titulo != null) {
                    if (ea_titulo != null && !ea_titulo[position].equals("null")) {
                        ((TextView) celdaView.findViewById(R.id.txt_fecha)).setText("" + ea_titulo[position]);

                    } else {
                        ((TextView) celdaView.findViewById(R.id.txt_fecha)).setText("" + ea_fecha[position]);
                    }
                }
                
                ((TextView) celdaView.findViewById(R.id.txt_dia)).setLayoutParams(img1);
                ((TextView) celdaView.findViewById(R.id.txt_fecha)).setLayoutParams(img1);
                // A missing thumbnail shows the placeholder rnd0.
                if (imagenes[position] != null) {
                    image.setImageBitmap(imagenes[position]);
                } else {
                    image.setImageResource(R.drawable.rnd0);
                }
            }
            // The view id carries the position, so the shared itemClick listener can recover which
            // item was tapped.
            celdaView.setId(position);
            celdaView.setOnClickListener(this.itemClick);
            return celdaView;
        }

        private View.OnClickListener itemClick = new View.OnClickListener() {

            // A rail click hands the singleton a copy of the rail bitmaps and opens RielImg at the
            // tapped position. A video click plays lista_url and det.getGestor() at the same
            // index, and is ignored while lista_url is null.
            public void onClick(final View v) {
                if (id == 0) {
                    Intent intent = new Intent(getApplicationContext(), RielImg.class);
                    intent.putExtra("position", v.getId());
                    singleton.setBit(copiaRiel());
                    startActivity(intent);
                } else {
                    if (lista_url != null) {
                        playerVideo(DP.this, lista_url[v.getId()], det.getGestor()[v.getId()]);
                    }
                }
            }
        };

        /**
         * Returns a new array holding the same Bitmap objects. Replacing entries in the copy
         * leaves riel_img unchanged, but the images themselves are shared.
         */
        public Bitmap[] copiaRiel() {
            Bitmap[] bit = new Bitmap[riel_img.length];
            for (int i = 0; i < riel_img.length; i++) {
                bit[i] = riel_img[i];
            }
            return bit;
        }
    }

    /**
     * Appends one cast cell to celda, so celda must already be looked up. nombre and descripcion
     * must be non-null. "null" text shows as empty, and a null bitmap shows rnd0.
     */
    public void Celda(String nombre, String descripcion, Bitmap foto) {
        // Inflated without a parent, so the root's own layout attributes are dropped and
        // celda.addView gives it default params.
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.celda_elenco, null, false);
        ImageView imgFoto = (ImageView) view.findViewById(R.id.img_elenco);
        if (foto != null) {
            imgFoto.setImageBitmap(foto);
        } else {
            imgFoto.setImageResource(R.drawable.rnd0);
        }
        TextView nombElenco = (TextView) view.findViewById(R.id.nombre_elenco);
        TextView descElenco = (TextView) view.findViewById(R.id.descripcion_elenco);
        if (!nombre.equals("null")) {
            nombElenco.setText("" + nombre);
        } else {
            nombElenco.setText("");
        }
        if (!descripcion.equals("null")) {
            descElenco.setText("" + descripcion);
        } else {
            descElenco.setText("");
        }
        this.celda.addView(view);
    }

    @Override
    public void onClick(View v) {
        // BannerReady gives banner images the ids 0 to size - 1, so this range check limits
        // handling to those views. The matching Banner's url is passed to a PopUpBanner.
        if (v.getId() >= 0 && v.getId() < list_bat.size()) {
            singleton.showTime(this);
            PopUpBanner pub = new PopUpBanner(6, getApplicationContext(), 0, v, list_bat.get(v.getId()).getUrl_banner());
            pub.getPopUp();
        }
    }

    /**
     * Adds one full-size image per entry of list_bat to the flipper, each with its index as id and
     * this activity as click listener. An empty list shows the placeholder and hides the flipper.
     */
    public void BannerReady() {
        if (!list_bat.isEmpty()) {
            dummy_banner.setVisibility(View.GONE);
            for (int i = 0; i < list_bat.size(); i++) {
                imagen_banner = new ImageView(getApplicationContext());
                imagen_banner.setOnClickListener(this);
                imagen_banner.setId(i);
                imagen_banner.setImageBitmap(list_bat.get(i).getBitmap());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT
                );
                imagen_banner.setScaleType(ImageView.ScaleType.FIT_XY);
                imagen_banner.setLayoutParams(layoutParams);
                vf.addView(imagen_banner, i);
            }
            vf.setVisibility(View.VISIBLE);
        } else {
            dummy_banner.setVisibility(View.VISIBLE);
            vf.setVisibility(View.GONE);
        }
    }

    private BannerAsyncTask bat;

    /**
     * Parse errors are only printed, so the rotation starts regardless. The runnable moves to the
     * next child every 5000 ms and posts itself again; removing it before each repost keeps
     * exactly one pending, and onDestroy removes it.
     */
    public void Banners() {
        slide_in_left = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_left_in);
        slide_in_right = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_right_in);
        slide_out_left = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_left_out);
        slide_out_right = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_right_out);

        pb = new ParsingBanner(getApplicationContext(), 6);
        try {
            pb.parseXML();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The rotation starts from the first banner.
        vf.setDisplayedChild(0);
        r = new Runnable() {
            @Override
            public void run() {
                vf.setOutAnimation(slide_out_left);
                vf.setInAnimation(slide_in_right);
                vf.showNext();
                handler.removeCallbacks(r);
                handler.postDelayed(r, 5000);
            }
        };
        handler.postDelayed(r, 5000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The banner rotation ends with the screen.
        handler.removeCallbacks(r);
    }
}
