/*
 * Declares, for a drawer screen of settings rows and toggles, one public final reference per view
 * plus three nested bindings for included layouts. All of them are set by a single protected
 * constructor that concrete subclasses call. The class is abstract and has no binding logic of its
 * own: it forwards the binding component, root view and observable-field count to ViewDataBinding,
 * then stores each argument. Subclasses decide how the views are found, and callers reach views
 * only through these fields.
 */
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

public abstract class DrawerLayoutBinding extends ViewDataBinding {
  /**
   * Every field is public final and set once in the constructor. Each is named after its view's
   * id in setting_activity_dev; the constructor takes them in id order, not in this order.
   */
  @NonNull
  public final ImageView addressArrowIcon;

  @NonNull
  public final RelativeLayout addressDetailLayout;

  /**
   * Separator fields are typed as plain View, so only View methods such as setVisibility or
   * setBackgroundColor work on them without a cast. The same holds for every field whose name ends
   * in Sepreater.
   */
  @NonNull
  public final View addressDetailSepreater;

  @NonNull
  public final View soundSepreater;

  @NonNull
  public final View whereLoginSepreater;

  @NonNull
  public final View barcodeSepreater;

  @NonNull
  public final View cameraSepreater;

  @NonNull
  public final View documentSepreater;

  @NonNull
  public final View photoSepreater;

  @NonNull
  public final View profileSepreater;

  @NonNull
  public final View scannerSepreater;

  @NonNull
  public final View serialLibrarySepreater;

  @NonNull
  public final View serialSepreater;

  /**
   * Typed as MyDrawerLayout, the app's own widget class, so a subclass must pass an instance of
   * that class or one of its subclasses; a platform drawer view would not fit this parameter.
   */
  @NonNull
  public final MyDrawerLayout drawerLayout;

  /**
   * ImageView fields from here down hold row icons. setImageResource or setVisibility on one
   * affects only that view, and because the field is final it points at the same view for the
   * binding's whole life.
   */
  @NonNull
  public final ImageView addressIcon;

  @NonNull
  public final ImageView photoIcon;

  @NonNull
  public final ImageView pictureQualityIcon;

  @NonNull
  public final ImageView scannerIcon;

  @NonNull
  public final ImageView securityIcon;

  @NonNull
  public final ImageView serialIcon;

  @NonNull
  public final ImageView serialvalidateIcon;

  @NonNull
  public final ImageView soundIcon;

  @NonNull
  public final ImageView userIcon;

  @NonNull
  public final ImageView arrowIconProfile;

  @NonNull
  public final ImageView barcodeIcon;

  @NonNull
  public final ImageView cameraTouchIcon;

  @NonNull
  public final ImageView cecArrowIcon;

  @NonNull
  public final ImageView cecIcon;

  @NonNull
  public final ImageView docIcon;

  @NonNull
  public final ImageView loginIcon;

  @NonNull
  public final ImageView notificationIcon;

  /**
   * include, noInternet and footerview are bindings of included layouts, not
   * views. Their views are reached through them.
   */
  @NonNull
  public final ActionBarBinding include;

  @NonNull
  public final NoInternetBinding noInternet;

  /**
   * RelativeLayout fields hold rows and sections. Setting one to View.GONE also hides every view
   * nested in it, which may include views held by other fields here, so check the layout nesting
   * before hiding a container.
   */
  @NonNull
  public final RelativeLayout barcodeLayout;

  @NonNull
  public final RelativeLayout masterLayout;

  @NonNull
  public final RelativeLayout notificationLayout;

  @NonNull
  public final RelativeLayout photoLayout;

  @NonNull
  public final RelativeLayout pictureQualityLayout;

  @NonNull
  public final RelativeLayout profileDetailLayout;

  @NonNull
  public final RelativeLayout profileLayout;

  @NonNull
  public final RelativeLayout pushNotificationLayout;

  @NonNull
  public final RelativeLayout scannerLayout;

  /**
   * Despite the name this is a RelativeLayout, not a switch; the SwitchButton field with a similar
   * name is serialLibrarySwitchToggle.
   */
  @NonNull
  public final RelativeLayout serialLibrarySwitch;

  @NonNull
  public final RelativeLayout serialvalidateLayout;

  @NonNull
  public final RelativeLayout cameraAutoFocusLayout;

  @NonNull
  public final RelativeLayout soundLayout;

  @NonNull
  public final RelativeLayout cameraQualityLayout;

  @NonNull
  public final RelativeLayout cecDetailLayout;

  @NonNull
  public final RelativeLayout documentLayout;

  @NonNull
  public final RelativeLayout gradient1;

  @NonNull
  public final RelativeLayout loginLayout;

  @NonNull
  public final RelativeLayout loginSecurityLayout;

  @NonNull
  public final RelativeLayout loginSettingLayout;

  /**
   * A RadioGroup: getCheckedRadioButtonId returns the id of its checked child, or -1 when none is
   * checked, and check(id) changes the choice in code.
   */
  @NonNull
  public final RadioGroup changeScannerLayout;

  @NonNull
  public final RadioButton btnPrimary;

  @NonNull
  public final RadioButton btnSecondary;

  @NonNull
  public final RadioButton btnTerritory;

  /**
   * SwitchButton fields come from a widget package outside the platform, so their state is read
   * and set through that class's own methods, which these fields expose directly.
   */
  @NonNull
  public final SwitchButton barcodeReview;

  @NonNull
  public final SwitchButton toggleNotification;

  @NonNull
  public final SwitchButton cameraReviewToggle;

  @NonNull
  public final SwitchButton docReview;

  @NonNull
  public final SwitchButton savePhotoGalaryBtn;

  @NonNull
  public final SwitchButton scannerReview;

  @NonNull
  public final SwitchButton serialLibrarySwitchToggle;

  @NonNull
  public final SwitchButton serialValidateToggle;

  @NonNull
  public final SwitchButton soundToggle;

  @NonNull
  public final SwitchButton toggleCameraLowHigh;

  /**
   * TextView fields from here down hold labels and value texts. Text set through setText lasts
   * only as long as these view instances do.
   */
  @NonNull
  public final TextView loginSecurityHeaderLabel;

  @NonNull
  public final TextView loginSettingText;

  @NonNull
  public final TextView notificationText;

  @NonNull
  public final TextView otherHeaderLabel;

  @NonNull
  public final TextView photoText;

  @NonNull
  public final TextView profileLabel;

  @NonNull
  public final TextView profileText;

  @NonNull
  public final TextView scannerText;

  @NonNull
  public final TextView serialLibrarySwitchText;

  @NonNull
  public final TextView soundEnabledText;

  @NonNull
  public final TextView barcodeText;

  @NonNull
  public final TextView txtSecurityLogin;

  @NonNull
  public final TextView validateSerialText;

  @NonNull
  public final TextView cameraLabelHeader;

  @NonNull
  public final TextView cameraQualityText;

  @NonNull
  public final TextView cameraTapToTouchText;

  @NonNull
  public final TextView cecText;

  @NonNull
  public final TextView docText;

  @NonNull
  public final TextView loggedinUserText;

  @NonNull
  public final TextView loginLabel;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final NavOptionsBinding footerview;

  /**
   * Shows no rows until a caller sets an adapter, since nothing in this class sets one.
   */
  @NonNull
  public final ListView leftDrawer;

  /**
   * Protected, so only subclasses build instances. Parameters are in alphabetical order of field
   * name, not field order, so swapping two arguments of the same type, such as two TextViews,
   * still compiles but stores the wrong view in a field.
   */
  protected DrawerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView addressArrowIcon, RelativeLayout addressDetailLayout, View addressDetailSepreater,
      ImageView addressIcon, TextView addressText, ImageView arrowIconProfile,
      ImageView barcodeIcon, RelativeLayout barcodeLayout, SwitchButton barcodeReview,
      View barcodeSepreater, TextView barcodeText, RadioButton btnPrimary, RadioButton btnSecondary,
      RadioButton btnTerritory, RelativeLayout cameraAutoFocusLayout, TextView cameraLabelHeader,
      RelativeLayout cameraQualityLayout, TextView cameraQualityText,
      SwitchButton cameraReviewToggle, View cameraSepreater, TextView cameraTapToTouchText,
      ImageView cameraTouchIcon, ImageView cecArrowIcon, RelativeLayout cecDetailLayout,
      ImageView cecIcon, TextView cecText, RadioGroup changeScannerLayout, ImageView docIcon,
      SwitchButton docReview, TextView docText, RelativeLayout documentLayout,
      View documentSepreater, MyDrawerLayout drawerLayout, NavOptionsBinding footerview,
      RelativeLayout gradient1, ActionBarBinding include, ListView leftDrawer,
      TextView loggedinUserText, ImageView loginIcon, TextView loginLabel,
      RelativeLayout loginLayout, TextView loginSecurityHeaderLabel,
      RelativeLayout loginSecurityLayout, RelativeLayout loginSettingLayout,
      TextView loginSettingText, RelativeLayout masterLayout, NoInternetBinding noInternet,
      ImageView notificationIcon, RelativeLayout notificationLayout, TextView notificationText,
      TextView otherHeaderLabel, ImageView photoIcon, RelativeLayout photoLayout,
      View photoSepreater, TextView photoText, ImageView pictureQualityIcon,
      RelativeLayout pictureQualityLayout, RelativeLayout profileDetailLayout,
      TextView profileLabel, RelativeLayout profileLayout, View profileSepreater,
      TextView profileText, RelativeLayout pushNotificationLayout, SwitchButton savePhotoGalaryBtn,
      ImageView scannerIcon, RelativeLayout scannerLayout, SwitchButton scannerReview,
      View scannerSepreater, TextView scannerText, ImageView securityIcon, ImageView serialIcon,
      View serialLibrarySepreater, RelativeLayout serialLibrarySwitch,
      TextView serialLibrarySwitchText, SwitchButton serialLibrarySwitchToggle,
      View serialSepreater, SwitchButton serialValidateToggle, ImageView serialvalidateIcon,
      RelativeLayout serialvalidateLayout, TextView soundEnabledText, ImageView soundIcon,
      RelativeLayout soundLayout, View soundSepreater, SwitchButton soundToggle,
      SwitchButton toggleCameraLowHigh, SwitchButton toggleNotification, TextView txtSecurityLogin,
      ImageView userIcon, TextView validateSerialText, View whereLoginSepreater) {
    // Must come first, as Java requires. _localFieldCount tells ViewDataBinding how many
    // observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    // Each store is a plain reference copy with no null check, so a null argument is kept despite
    // @NonNull, which only informs tools.
    this.addressArrowIcon = addressArrowIcon;
    this.addressDetailLayout = addressDetailLayout;
    this.addressDetailSepreater = addressDetailSepreater;
    this.addressIcon = addressIcon;
    this.addressText = addressText;
    this.arrowIconProfile = arrowIconProfile;
    this.barcodeIcon = barcodeIcon;
    this.barcodeLayout = barcodeLayout;
    this.barcodeReview = barcodeReview;
    this.barcodeSepreater = barcodeSepreater;
    this.barcodeText = barcodeText;
    this.btnPrimary = btnPrimary;
    this.btnSecondary = btnSecondary;
    this.btnTerritory = btnTerritory;
    this.cameraAutoFocusLayout = cameraAutoFocusLayout;
    this.cameraLabelHeader = cameraLabelHeader;
    this.cameraQualityLayout = cameraQualityLayout;
    this.cameraQualityText = cameraQualityText;
    this.cameraReviewToggle = cameraReviewToggle;
    this.cameraSepreater = cameraSepreater;
    this.cameraTapToTouchText = cameraTapToTouchText;
    this.cameraTouchIcon = cameraTouchIcon;
    this.cecArrowIcon = cecArrowIcon;
    this.cecDetailLayout = cecDetailLayout;
    this.cecIcon = cecIcon;
    this.cecText = cecText;
    this.changeScannerLayout = changeScannerLayout;
    this.docIcon = docIcon;
    this.docReview = docReview;
    this.docText = docText;
    this.documentLayout = documentLayout;
    this.documentSepreater = documentSepreater;
    this.drawerLayout = drawerLayout;
    this.footerview = footerview;
    this.gradient1 = gradient1;
    this.include = include;
    this.leftDrawer = leftDrawer;
    this.loggedinUserText = loggedinUserText;
    this.loginIcon = loginIcon;
    this.loginLabel = loginLabel;
    this.loginLayout = loginLayout;
    this.loginSecurityHeaderLabel = loginSecurityHeaderLabel;
    this.loginSecurityLayout = loginSecurityLayout;
    this.loginSettingLayout = loginSettingLayout;
    this.loginSettingText = loginSettingText;
    this.masterLayout = masterLayout;
    this.noInternet = noInternet;
    this.notificationIcon = notificationIcon;
    this.notificationLayout = notificationLayout;
    this.notificationText = notificationText;
    this.otherHeaderLabel = otherHeaderLabel;
    this.photoIcon = photoIcon;
    this.photoLayout = photoLayout;
    this.photoSepreater = photoSepreater;
    this.photoText = photoText;
    this.pictureQualityIcon = pictureQualityIcon;
    this.pictureQualityLayout = pictureQualityLayout;
    this.profileDetailLayout = profileDetailLayout;
    this.profileLabel = profileLabel;
    this.profileLayout = profileLayout;
    this.profileSepreater = profileSepreater;
    this.profileText = profileText;
    this.pushNotificationLayout = pushNotificationLayout;
    this.savePhotoGalaryBtn = savePhotoGalaryBtn;
    this.scannerIcon = scannerIcon;
    this.scannerLayout = scannerLayout;
    this.scannerReview = scannerReview;
    this.scannerSepreater = scannerSepreater;
    this.scannerText = scannerText;
    this.securityIcon = securityIcon;
    this.serialIcon = serialIcon;
    this.serialLibrarySepreater = serialLibrarySepreater;
    this.serialLibrarySwitch = serialLibrarySwitch;
    this.serialLibrarySwitchText = serialLibrarySwitchText;
    this.serialLibrarySwitchToggle = serialLibrarySwitchToggle;
    this.serialSepreater = serialSepreater;
    this.serialValidateToggle = serialValidateToggle;
    this.serialvalidateIcon = serialvalidateIcon;
    this.serialvalidateLayout = serialvalidateLayout;
    this.soundEnabledText = soundEnabledText;
    this.soundIcon = soundIcon;
    this.soundLayout = soundLayout;
    this.soundSepreater = soundSepreater;
    this.soundToggle = soundToggle;
    this.toggleCameraLowHigh = toggleCameraLowHigh;
    this.toggleNotification = toggleNotification;
    this.txtSecurityLogin = txtSecurityLogin;
    this.userIcon = userIcon;
    this.validateSerialText = validateSerialText;
    // Last store. Because the fields are final and are set here, any thread that receives the
    // object after construction sees them all set.
    this.whereLoginSepreater = whereLoginSepreater;
  }
}
