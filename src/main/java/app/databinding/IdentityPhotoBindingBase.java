/*
 * Keeps the views of an identity-photo upload screen as public final fields: three ImageViews,
 * four buttons, six texts, containers and one nested header binding. A subclass resolves them from
 * the layout and calls the protected constructor. The constructor first hands the binding
 * component, root and local field count to ViewDataBinding, then stores the nineteen references
 * for good.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for the identity-proof photo step (photo of the face and of the ID). Each field
 * is a view of its layout, or the binding of an included layout; IdentityPhotoBinding fills them
 * in slot order.
 */
public abstract class IdentityPhotoBindingBase extends ViewDataBinding {
    @NonNull
    public final Button btnContactSupport;

    /**
     * btnInstIdProofFront and instIdProofFront share a stem but differ in type, Button versus
     * ImageView, so the compiler catches a mix-up between them.
     */
    @NonNull
    public final Button btnInstIdProofFront;

    @NonNull
    public final Button btnInstPhoto;

    @NonNull
    public final Button btnSend;

    /**
     * headerView is a nested InstallationBinding, not a view, so the header's own views are
     * reached through its fields.
     */
    @NonNull
    public final InstallationBinding headerView;

    @NonNull
    public final RelativeLayout imageSectionLayout;

    @NonNull
    public final ImageView imgUserProfile;

    @NonNull
    public final ImageView instIdProofFront;

    @NonNull
    public final ImageView instPhoto;

    @NonNull
    public final ConstraintLayout mainLayout;

    @NonNull
    public final RelativeLayout photoFaceLayout;

    @NonNull
    public final ScrollView scrollLayout;

    @NonNull
    public final TextView txtFrontPhoto;

    @NonNull
    public final TextView txtHeaderImage;

    @NonNull
    public final TextView txtHeadingInfo;

    @NonNull
    public final TextView txtPhotoOfFace;

    @NonNull
    public final TextView txtPrivacyInfo;

    @NonNull
    public final TextView txtUsername;

    @NonNull
    public final LinearLayout uploadImageView;

    /**
     * Parameters follow the fields in alphabetical order and must match the subclass's positional
     * call. Adjacent same-typed parameters, such as the six TextViews, would still compile if
     * swapped.
     */
    protected IdentityPhotoBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , Button btnContactSupport
            , Button btnInstIdProofFront
            , Button btnInstPhoto
            , Button btnSend
            , InstallationBinding headerView
            , RelativeLayout imageSectionLayout
            , ImageView imgUserProfile
            , ImageView instIdProofFront
            , ImageView instPhoto
            , ConstraintLayout mainLayout
            , RelativeLayout photoFaceLayout
            , ScrollView scrollLayout
            , TextView txtFrontPhoto
            , TextView txtHeaderImage
            , TextView txtHeadingInfo
            , TextView txtPhotoOfFace
            , TextView txtPrivacyInfo
            , TextView txtUsername
            , LinearLayout uploadImageView
    ) {
        // ViewDataBinding's constructor runs before any field below is set, so nothing it does can
        // read these fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnContactSupport = btnContactSupport;
        this.btnInstIdProofFront = btnInstIdProofFront;
        this.btnInstPhoto = btnInstPhoto;
        this.btnSend = btnSend;
        this.headerView = headerView;
        this.imageSectionLayout = imageSectionLayout;
        this.imgUserProfile = imgUserProfile;
        this.instIdProofFront = instIdProofFront;
        this.instPhoto = instPhoto;
        this.mainLayout = mainLayout;
        this.photoFaceLayout = photoFaceLayout;
        this.scrollLayout = scrollLayout;
        this.txtFrontPhoto = txtFrontPhoto;
        this.txtHeaderImage = txtHeaderImage;
        this.txtHeadingInfo = txtHeadingInfo;
        this.txtPhotoOfFace = txtPhotoOfFace;
        this.txtPrivacyInfo = txtPrivacyInfo;
        this.txtUsername = txtUsername;
        this.uploadImageView = uploadImageView;
    }
}
