/*
 * Exposes every view of an account profile screen as a public final field on a data binding base
 * class, so screen code can fill in and toggle views without lookups. The class is abstract and
 * does no lookup, inflation or binding itself. A subclass gathers the views and passes them to the
 * protected constructor, which stores each one once. Most details come as a label TextView and a
 * value TextView sharing a prefix such as abn, email or fax, and edit Buttons are paired with
 * RelativeLayout fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.formbay.materialdesign.widgets.SelectableRoundedImageView;

public abstract class ReportDetailBinding extends ViewDataBinding {

    /**
     * Each field is named after its view's id in the account layout, and the fields run in the
     * order the constructor takes the arguments, not in their order on screen.
     */
    public final ImageView abnIcon;
    public final TextView abnLabel;
    public final TextView abnText;
    public final TextView accountHeader;
    public final RelativeLayout accountHeaderLayout;
    /**
     * address and addressText are both TextViews and distinct fields, so setting one leaves the
     * other unchanged.
     */
    public final TextView address;
    public final RelativeLayout addressDetailLayout;
    public final ImageView addressIcon;
    public final TextView addressText;
    public final RelativeLayout basicDetailLayout;
    /**
     * btnUploadDocument is a Button, and no listener is attached to it anywhere in this class.
     */
    public final Button btnUploadDocument;
    /**
     * cecCode is a single TextView with a RelativeLayout, cecCodeDetailLayout, rather than a
     * label/text pair like the fields around it.
     */
    public final TextView cecCode;
    public final RelativeLayout cecCodeDetailLayout;
    /**
     * changePassword is a TextView, not a Button; the password Button is editPassword further
     * down.
     */
    public final TextView changePassword;
    public final ImageView changePasswordIcon;
    /**
     * clientProfileImage is a SelectableRoundedImageView, not a plain ImageView. Code that needs
     * that type's methods must use this field.
     */
    public final SelectableRoundedImageView clientProfileImage;
    /**
     * The dCode, eCode and iCode groups each have a Label and a Text field. designerIcon,
     * electricianIcon and installerIcon are separate ImageView fields.
     */
    public final TextView dCodeLabel;
    public final TextView dCodeText;
    public final ImageView designerIcon;
    public final TextView eCodeLabel;
    public final TextView eCodeText;
    /**
     * editAddress, editDetail and editPassword are Buttons, each followed by a RelativeLayout
     * field with the same name plus Layout.
     */
    public final Button editAddress;
    public final RelativeLayout editAddressLayout;
    public final Button editDetail;
    public final RelativeLayout editDetailLayout;
    public final Button editPassword;
    public final RelativeLayout editPasswordLayout;
    /**
     * editProfilePic is an ImageView, not a Button like the other edit controls, so clicks on it
     * need a listener set on this view.
     */
    public final ImageView editProfilePic;
    public final ImageView electricianIcon;
    public final ImageView emailIcon;
    public final TextView emailLabel;
    public final TextView emailText;
    /**
     * expandDetail is a Button paired with the expandDetailLayout RelativeLayout, like the edit
     * buttons above.
     */
    public final Button expandDetail;
    public final RelativeLayout expandDetailLayout;
    public final ImageView faxIcon;
    public final TextView faxLabel;
    public final TextView faxText;
    /**
     * footerView, include2 and noInternet are bindings of included layouts.
     * Their views are reached through those bindings, not held directly in this class.
     */
    public final NavOptionsBinding footerView;
    public final TextView iCodeLabel;
    public final TextView iCodeText;
    /**
     * include2 is typed ActionBarBinding, footerView NavOptionsBinding and noInternet
     * NoInternetBinding; go by these types, not the names.
     */
    public final ActionBarBinding include2;
    public final ImageView installerIcon;
    /**
     * lastupdatedTime is a TextView holding whatever text the screen code sets; this class formats
     * nothing.
     */
    public final TextView lastupdatedTime;
    /**
     * loadingBar is the only ProgressBar here.
     */
    public final ProgressBar loadingBar;
    public final ImageView mobileIcon;
    public final TextView mobileLabel;
    public final TextView mobileText;
    public final NoInternetBinding noInternet;
    public final RelativeLayout passwordDetailLayout;
    public final ImageView passwordIcon;
    public final TextView passwordLabel;
    public final TextView passwordText;
    /**
     * There is no telephoneIcon field. The icon field nearest the telephone pair is phoneIcon,
     * while mobile has its own mobileIcon.
     */
    public final ImageView phoneIcon;
    public final RelativeLayout profileLayout;
    /**
     * profileStatus is an ImageView, so any status it shows is shown as an image.
     */
    public final ImageView profileStatus;
    public final TextView telephoneLabel;
    public final TextView telephoneText;
    public final ImageView userIcon;
    public final TextView userNameLabel;
    public final TextView userNameText;
    /**
     * userNameText1 is a separate TextView from userNameText. Nothing here links them, so writing
     * one does not change the other.
     */
    public final TextView userNameText1;

    /**
     * The parameters match the fields one for one and in the same order. Adding or removing a view
     * means editing the field, this list and the assignments together, and keeping every subclass
     * call in step.
     */
    protected ReportDetailBinding(Object component, View root, int localFieldCount,
                                  ImageView abnIcon,
                                  TextView abnLabel,
                                  TextView abnText,
                                  TextView accountHeader,
                                  RelativeLayout accountHeaderLayout,
                                  TextView address,
                                  RelativeLayout addressDetailLayout,
                                  ImageView addressIcon,
                                  TextView addressText,
                                  RelativeLayout basicDetailLayout,
                                  Button btnUploadDocument,
                                  TextView cecCode,
                                  RelativeLayout cecCodeDetailLayout,
                                  TextView changePassword,
                                  ImageView changePasswordIcon,
                                  SelectableRoundedImageView clientProfileImage,
                                  TextView dCodeLabel,
                                  TextView dCodeText,
                                  ImageView designerIcon,
                                  TextView eCodeLabel,
                                  TextView eCodeText,
                                  Button editAddress,
                                  RelativeLayout editAddressLayout,
                                  Button editDetail,
                                  RelativeLayout editDetailLayout,
                                  Button editPassword,
                                  RelativeLayout editPasswordLayout,
                                  ImageView editProfilePic,
                                  ImageView electricianIcon,
                                  ImageView emailIcon,
                                  TextView emailLabel,
                                  TextView emailText,
                                  Button expandDetail,
                                  RelativeLayout expandDetailLayout,
                                  ImageView faxIcon,
                                  TextView faxLabel,
                                  TextView faxText,
                                  NavOptionsBinding footerView,
                                  TextView iCodeLabel,
                                  TextView iCodeText,
                                  ActionBarBinding include2,
                                  ImageView installerIcon,
                                  TextView lastupdatedTime,
                                  ProgressBar loadingBar,
                                  ImageView mobileIcon,
                                  TextView mobileLabel,
                                  TextView mobileText,
                                  NoInternetBinding noInternet,
                                  RelativeLayout passwordDetailLayout,
                                  ImageView passwordIcon,
                                  TextView passwordLabel,
                                  TextView passwordText,
                                  ImageView phoneIcon,
                                  RelativeLayout profileLayout,
                                  ImageView profileStatus,
                                  TextView telephoneLabel,
                                  TextView telephoneText,
                                  ImageView userIcon,
                                  TextView userNameLabel,
                                  TextView userNameText,
                                  TextView userNameText1) {
        // ViewDataBinding sizes its observed-field table from localFieldCount; nothing else here
        // reaches the superclass.
        super(component, root, localFieldCount);
        this.abnIcon = abnIcon;
        this.abnLabel = abnLabel;
        this.abnText = abnText;
        this.accountHeader = accountHeader;
        this.accountHeaderLayout = accountHeaderLayout;
        this.address = address;
        this.addressDetailLayout = addressDetailLayout;
        this.addressIcon = addressIcon;
        this.addressText = addressText;
        this.basicDetailLayout = basicDetailLayout;
        this.btnUploadDocument = btnUploadDocument;
        this.cecCode = cecCode;
        this.cecCodeDetailLayout = cecCodeDetailLayout;
        this.changePassword = changePassword;
        this.changePasswordIcon = changePasswordIcon;
        this.clientProfileImage = clientProfileImage;
        this.dCodeLabel = dCodeLabel;
        this.dCodeText = dCodeText;
        this.designerIcon = designerIcon;
        this.eCodeLabel = eCodeLabel;
        this.eCodeText = eCodeText;
        this.editAddress = editAddress;
        this.editAddressLayout = editAddressLayout;
        this.editDetail = editDetail;
        this.editDetailLayout = editDetailLayout;
        this.editPassword = editPassword;
        this.editPasswordLayout = editPasswordLayout;
        this.editProfilePic = editProfilePic;
        this.electricianIcon = electricianIcon;
        this.emailIcon = emailIcon;
        this.emailLabel = emailLabel;
        this.emailText = emailText;
        this.expandDetail = expandDetail;
        this.expandDetailLayout = expandDetailLayout;
        this.faxIcon = faxIcon;
        this.faxLabel = faxLabel;
        this.faxText = faxText;
        this.footerView = footerView;
        this.iCodeLabel = iCodeLabel;
        this.iCodeText = iCodeText;
        this.include2 = include2;
        this.installerIcon = installerIcon;
        this.lastupdatedTime = lastupdatedTime;
        this.loadingBar = loadingBar;
        this.mobileIcon = mobileIcon;
        this.mobileLabel = mobileLabel;
        this.mobileText = mobileText;
        this.noInternet = noInternet;
        this.passwordDetailLayout = passwordDetailLayout;
        this.passwordIcon = passwordIcon;
        this.passwordLabel = passwordLabel;
        this.passwordText = passwordText;
        this.phoneIcon = phoneIcon;
        this.profileLayout = profileLayout;
        this.profileStatus = profileStatus;
        this.telephoneLabel = telephoneLabel;
        this.telephoneText = telephoneText;
        this.userIcon = userIcon;
        this.userNameLabel = userNameLabel;
        this.userNameText = userNameText;
        // This is the last assignment. Each field is written exactly once, here, and being final
        // it cannot be swapped for another view afterwards.
        this.userNameText1 = userNameText1;
    }
}
