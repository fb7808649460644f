package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.formbay.materialdesign.widgets.SelectableRoundedImageView;

/**
 * Holds 61 references for the report detail screen: 15 images, 27 text views, 10 relative layouts,
 * 5 buttons, one progress bar and three nested bindings. It is abstract, so a subclass supplies
 * them all.
 */
public abstract class ReportDetailBinding extends ViewDataBinding {

    /**
     * The numeric suffixes count separately for each kind (image, text, layout, button), in the
     * order the constructor takes the arguments. So text3 is the third text view argument, not a
     * position on screen.
     */
    public final ImageView image1;
    public final TextView text1;
    public final TextView text2;
    public final TextView text3;
    public final RelativeLayout layout1;
    public final TextView text4;
    public final RelativeLayout layout2;
    public final ImageView image2;
    public final TextView text5;
    public final RelativeLayout layout3;
    public final Button button1;
    public final TextView text6;
    public final RelativeLayout layout4;
    public final TextView text7;
    public final ImageView image3;
    /**
     * image4 is a SelectableRoundedImageView, not a plain ImageView. Code that needs that type's
     * methods must use this field.
     */
    public final SelectableRoundedImageView image4;
    public final TextView text8;
    public final TextView text9;
    public final ImageView image5;
    public final TextView text10;
    public final TextView text11;
    public final Button button2;
    public final RelativeLayout layout5;
    public final Button button3;
    public final RelativeLayout layout6;
    public final Button button4;
    public final RelativeLayout layout7;
    public final ImageView image6;
    public final ImageView image7;
    public final ImageView image8;
    public final TextView text12;
    public final TextView text13;
    public final Button button5;
    public final RelativeLayout layout8;
    public final ImageView image9;
    public final TextView text14;
    public final TextView text15;
    /**
     * footerViewBinding, headerBinding and connectionBinding are bindings of included layouts.
     * Their views are reached through those bindings, not held directly in this class.
     */
    public final NavOptionsBinding footerViewBinding;
    public final TextView text16;
    public final TextView text17;
    public final ActionBarBinding headerBinding;
    public final ImageView image10;
    public final TextView text18;
    /**
     * progressBar is the only ProgressBar here.
     */
    public final ProgressBar progressBar;
    public final ImageView image11;
    public final TextView text19;
    public final TextView text20;
    public final NoInternetBinding connectionBinding;
    public final RelativeLayout layout9;
    public final ImageView image12;
    public final TextView text21;
    public final TextView text22;
    public final ImageView image13;
    public final RelativeLayout layout10;
    public final ImageView image14;
    public final TextView text23;
    public final TextView text24;
    public final ImageView image15;
    public final TextView text25;
    public final TextView text26;
    public final TextView text27;

    /**
     * There are 64 parameters: three for ViewDataBinding plus one per field, in the same order as
     * the field declarations. Swapping two arguments of the same type still compiles but binds the
     * wrong views. Insert a new view at the matching position in both lists.
     */
    protected ReportDetailBinding(Object component, View root, int localFieldCount,
                                  ImageView image1,
                                  TextView text1,
                                  TextView text2,
                                  TextView text3,
                                  RelativeLayout layout1,
                                  TextView text4,
                                  RelativeLayout layout2,
                                  ImageView image2,
                                  TextView text5,
                                  RelativeLayout layout3,
                                  Button button1,
                                  TextView text6,
                                  RelativeLayout layout4,
                                  TextView text7,
                                  ImageView image3,
                                  SelectableRoundedImageView image4,
                                  TextView text8,
                                  TextView text9,
                                  ImageView image5,
                                  TextView text10,
                                  TextView text11,
                                  Button button2,
                                  RelativeLayout layout5,
                                  Button button3,
                                  RelativeLayout layout6,
                                  Button button4,
                                  RelativeLayout layout7,
                                  ImageView image6,
                                  ImageView image7,
                                  ImageView image8,
                                  TextView text12,
                                  TextView text13,
                                  Button button5,
                                  RelativeLayout layout8,
                                  ImageView image9,
                                  TextView text14,
                                  TextView text15,
                                  NavOptionsBinding footerViewBinding,
                                  TextView text16,
                                  TextView text17,
                                  ActionBarBinding headerBinding,
                                  ImageView image10,
                                  TextView text18,
                                  ProgressBar progressBar,
                                  ImageView image11,
                                  TextView text19,
                                  TextView text20,
                                  NoInternetBinding connectionBinding,
                                  RelativeLayout layout9,
                                  ImageView image12,
                                  TextView text21,
                                  TextView text22,
                                  ImageView image13,
                                  RelativeLayout layout10,
                                  ImageView image14,
                                  TextView text23,
                                  TextView text24,
                                  ImageView image15,
                                  TextView text25,
                                  TextView text26,
                                  TextView text27) {
        // Java requires the superclass call first. component, root and localFieldCount go to
        // ViewDataBinding unchanged.
        super(component, root, localFieldCount);
        this.image1 = image1;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.layout1 = layout1;
        this.text4 = text4;
        this.layout2 = layout2;
        this.image2 = image2;
        this.text5 = text5;
        this.layout3 = layout3;
        this.button1 = button1;
        this.text6 = text6;
        this.layout4 = layout4;
        this.text7 = text7;
        this.image3 = image3;
        this.image4 = image4;
        this.text8 = text8;
        this.text9 = text9;
        this.image5 = image5;
        this.text10 = text10;
        this.text11 = text11;
        this.button2 = button2;
        this.layout5 = layout5;
        this.button3 = button3;
        this.layout6 = layout6;
        this.button4 = button4;
        this.layout7 = layout7;
        this.image6 = image6;
        this.image7 = image7;
        this.image8 = image8;
        this.text12 = text12;
        this.text13 = text13;
        this.button5 = button5;
        this.layout8 = layout8;
        this.image9 = image9;
        this.text14 = text14;
        this.text15 = text15;
        this.footerViewBinding = footerViewBinding;
        this.text16 = text16;
        this.text17 = text17;
        this.headerBinding = headerBinding;
        this.image10 = image10;
        this.text18 = text18;
        this.progressBar = progressBar;
        this.image11 = image11;
        this.text19 = text19;
        this.text20 = text20;
        this.connectionBinding = connectionBinding;
        this.layout9 = layout9;
        this.image12 = image12;
        this.text21 = text21;
        this.text22 = text22;
        this.image13 = image13;
        this.layout10 = layout10;
        this.image14 = image14;
        this.text23 = text23;
        this.text24 = text24;
        this.image15 = image15;
        this.text25 = text25;
        this.text26 = text26;
        this.text27 = text27;
    }
}
