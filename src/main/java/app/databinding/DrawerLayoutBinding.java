package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.formbay.materialdesign.switchbutton.SwitchButton;
import com.elnotor.formbay.widgets.MyDrawerLayout;

/**
 * Abstract base that holds the views of this layout. A subclass supplies them through the
 * constructor and handles rebinding.
 */
public abstract class DrawerLayoutBinding extends ViewDataBinding {
  /**
   * Every field is public final and set once in the constructor. Fields are declared in name
   * order, which is not the constructor's parameter order.
   */
  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final RelativeLayout backLayout;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider10;

  @NonNull
  public final View divider11;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final View divider5;

  @NonNull
  public final View divider6;

  @NonNull
  public final View divider7;

  @NonNull
  public final View divider8;

  @NonNull
  public final View divider9;

  /**
   * Typed as MyDrawerLayout, so the subclass must pass that type, not the platform drawer class.
   */
  @NonNull
  public final MyDrawerLayout drawerLayout;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon10;

  @NonNull
  public final ImageView icon11;

  @NonNull
  public final ImageView icon12;

  @NonNull
  public final ImageView icon13;

  @NonNull
  public final ImageView icon14;

  @NonNull
  public final ImageView icon15;

  @NonNull
  public final ImageView icon16;

  @NonNull
  public final ImageView icon17;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final ImageView icon4;

  @NonNull
  public final ImageView icon5;

  @NonNull
  public final ImageView icon6;

  @NonNull
  public final ImageView icon7;

  @NonNull
  public final ImageView icon8;

  @NonNull
  public final ImageView icon9;

  /**
   * includeHeader, includeInternetConnection and toolbar are bindings of included layouts, not
   * views. Their views are reached through them.
   */
  @NonNull
  public final ActionBarBinding includeHeader;

  @NonNull
  public final NoInternetBinding includeInternetConnection;

  @NonNull
  public final RelativeLayout layout1;

  @NonNull
  public final RelativeLayout layout10;

  @NonNull
  public final RelativeLayout layout11;

  @NonNull
  public final RelativeLayout layout12;

  @NonNull
  public final RelativeLayout layout13;

  @NonNull
  public final RelativeLayout layout14;

  @NonNull
  public final RelativeLayout layout15;

  @NonNull
  public final RelativeLayout layout16;

  @NonNull
  public final RelativeLayout layout17;

  @NonNull
  public final RelativeLayout layout18;

  @NonNull
  public final RelativeLayout layout19;

  @NonNull
  public final RelativeLayout layout2;

  @NonNull
  public final RelativeLayout layout20;

  @NonNull
  public final RelativeLayout layout3;

  @NonNull
  public final RelativeLayout layout4;

  @NonNull
  public final RelativeLayout layout5;

  @NonNull
  public final RelativeLayout layout6;

  @NonNull
  public final RelativeLayout layout7;

  @NonNull
  public final RelativeLayout layout8;

  @NonNull
  public final RelativeLayout layout9;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton radioOption1;

  @NonNull
  public final RadioButton radioOption2;

  @NonNull
  public final RadioButton radioOption3;

  @NonNull
  public final SwitchButton switch1;

  @NonNull
  public final SwitchButton switch10;

  @NonNull
  public final SwitchButton switch2;

  @NonNull
  public final SwitchButton switch3;

  @NonNull
  public final SwitchButton switch4;

  @NonNull
  public final SwitchButton switch5;

  @NonNull
  public final SwitchButton switch6;

  @NonNull
  public final SwitchButton switch7;

  @NonNull
  public final SwitchButton switch8;

  @NonNull
  public final SwitchButton switch9;

  @NonNull
  public final TextView text10;

  @NonNull
  public final TextView text11;

  @NonNull
  public final TextView text12;

  @NonNull
  public final TextView text13;

  @NonNull
  public final TextView text14;

  @NonNull
  public final TextView text15;

  @NonNull
  public final TextView text16;

  @NonNull
  public final TextView text17;

  @NonNull
  public final TextView text18;

  @NonNull
  public final TextView text19;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text20;

  @NonNull
  public final TextView text21;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  @NonNull
  public final TextView text5;

  @NonNull
  public final TextView text6;

  @NonNull
  public final TextView text7;

  @NonNull
  public final TextView text8;

  @NonNull
  public final TextView text9;

  @NonNull
  public final TextView title1;

  @NonNull
  public final NavOptionsBinding toolbar;

  @NonNull
  public final ListView ttListView;

  /**
   * Many parameters share a type (ImageView, TextView, View, RelativeLayout, SwitchButton). Two of
   * the same type passed in swapped positions still compile, but each field then holds the other's
   * view. Match arguments to this parameter list by position; the names alone are not enough.
   */
  protected DrawerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backIcon, RelativeLayout backLayout, View divider1, ImageView icon1,
      TextView title1, ImageView icon2, ImageView icon3, RelativeLayout layout1,
      SwitchButton switch1, View divider2, TextView text2, RadioButton radioOption1,
      RadioButton radioOption2, RadioButton radioOption3, RelativeLayout layout2, TextView text3,
      RelativeLayout layout3, TextView text4, SwitchButton switch2, View divider3, TextView text5,
      ImageView icon4, ImageView icon5, RelativeLayout layout4, ImageView icon6, TextView text6,
      RadioGroup radioGroup, ImageView icon7, SwitchButton switch3, TextView text7,
      RelativeLayout layout5, View divider4, MyDrawerLayout drawerLayout, NavOptionsBinding toolbar,
      RelativeLayout layout6, ActionBarBinding includeHeader, ListView ttListView, TextView text8,
      ImageView icon8, TextView text9, RelativeLayout layout7, TextView text10,
      RelativeLayout layout8, RelativeLayout layout9, TextView text11, RelativeLayout layout10,
      NoInternetBinding includeInternetConnection, ImageView icon9,
      RelativeLayout layout11, TextView text12, TextView text13, ImageView icon10,
      RelativeLayout layout12, View divider5, TextView text14, ImageView icon11,
      RelativeLayout layout13, RelativeLayout layout14, TextView text15, RelativeLayout layout15,
      View divider6, TextView text16, RelativeLayout layout16, SwitchButton switch4,
      ImageView icon12, RelativeLayout layout17, SwitchButton switch5, View divider7,
      TextView text17, ImageView icon13, ImageView icon14, View divider8, RelativeLayout layout18,
      TextView text18, SwitchButton switch6, View divider9, SwitchButton switch7, ImageView icon15,
      RelativeLayout layout19, TextView text19, ImageView icon16, RelativeLayout layout20,
      View divider10, SwitchButton switch8, SwitchButton switch9, SwitchButton switch10,
      TextView text20, ImageView icon17, TextView text21, View divider11) {
    // _localFieldCount sizes ViewDataBinding's table of observed fields. A subclass with no
    // observable fields passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    // These are plain assignments and no argument is checked. The @NonNull on each field holds
    // only if the subclass passes a non-null view or binding for every parameter.
    this.backIcon = backIcon;
    this.backLayout = backLayout;
    this.divider1 = divider1;
    this.icon1 = icon1;
    this.title1 = title1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.layout1 = layout1;
    this.switch1 = switch1;
    this.divider2 = divider2;
    this.text2 = text2;
    this.radioOption1 = radioOption1;
    this.radioOption2 = radioOption2;
    this.radioOption3 = radioOption3;
    this.layout2 = layout2;
    this.text3 = text3;
    this.layout3 = layout3;
    this.text4 = text4;
    this.switch2 = switch2;
    this.divider3 = divider3;
    this.text5 = text5;
    this.icon4 = icon4;
    this.icon5 = icon5;
    this.layout4 = layout4;
    this.icon6 = icon6;
    this.text6 = text6;
    this.radioGroup = radioGroup;
    this.icon7 = icon7;
    this.switch3 = switch3;
    this.text7 = text7;
    this.layout5 = layout5;
    this.divider4 = divider4;
    this.drawerLayout = drawerLayout;
    this.toolbar = toolbar;
    this.layout6 = layout6;
    this.includeHeader = includeHeader;
    this.ttListView = ttListView;
    this.text8 = text8;
    this.icon8 = icon8;
    this.text9 = text9;
    this.layout7 = layout7;
    this.text10 = text10;
    this.layout8 = layout8;
    this.layout9 = layout9;
    this.text11 = text11;
    this.layout10 = layout10;
    this.includeInternetConnection = includeInternetConnection;
    this.icon9 = icon9;
    this.layout11 = layout11;
    this.text12 = text12;
    this.text13 = text13;
    this.icon10 = icon10;
    this.layout12 = layout12;
    this.divider5 = divider5;
    this.text14 = text14;
    this.icon11 = icon11;
    this.layout13 = layout13;
    this.layout14 = layout14;
    this.text15 = text15;
    this.layout15 = layout15;
    this.divider6 = divider6;
    this.text16 = text16;
    this.layout16 = layout16;
    this.switch4 = switch4;
    this.icon12 = icon12;
    this.layout17 = layout17;
    this.switch5 = switch5;
    this.divider7 = divider7;
    this.text17 = text17;
    this.icon13 = icon13;
    this.icon14 = icon14;
    this.divider8 = divider8;
    this.layout18 = layout18;
    this.text18 = text18;
    this.switch6 = switch6;
    this.divider9 = divider9;
    this.switch7 = switch7;
    this.icon15 = icon15;
    this.layout19 = layout19;
    this.text19 = text19;
    this.icon16 = icon16;
    this.layout20 = layout20;
    this.divider10 = divider10;
    this.switch8 = switch8;
    this.switch9 = switch9;
    this.switch10 = switch10;
    this.text20 = text20;
    this.icon17 = icon17;
    this.text21 = text21;
    this.divider11 = divider11;
  }
}
