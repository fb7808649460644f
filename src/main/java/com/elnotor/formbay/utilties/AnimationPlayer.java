/*
 * Starts view animations chosen by an enum, loading each animation resource from the held Context
 * only on the first request for that type and keeping it in a field. Each Apply_Animation overload
 * passes the enum to resolveAnimation, which maps it to a lazy getter, then starts the returned
 * Animation on the given view. The cached objects are shared, so every call for the same type, on
 * any view, starts the same Animation instance. No cache field is reset in this class, so each
 * resource is loaded at most once per AnimationPlayer.
 */
package com.elnotor.formbay.utilties;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elnotor.formbay.R;

public class AnimationPlayer {
    /**
     * Read only by the lazy getters, each on the first request for its type; it is stored without
     * a check.
     */
    private final Context context;
    /**
     * Each of these fields stays null until its getter is first called, then holds the loaded
     * Animation for the rest of this object's life.
     */
    private Animation shakeAnimation;
    private Animation blinkAnimation;
    private Animation blinkFastAnimation;
    private Animation blink1Animation;
    private Animation slideUpAnimation;
    private Animation slideDownAnimation;
    private Animation slideRightToLeftAnimation;
    private Animation slideLeftToRightAnimation;
    private Animation slideDown1Animation;
    private Animation appearingAnimation;
    private Animation fadeInAnimation;
    private Animation fadeInFastAnimation;
    private Animation fadeOutAnimation;
    private Animation moveUpAnimation;
    private Animation zoomInAnimation;
    private Animation zoomOutAnimation;
    private Animation rotateAnimation;

    /**
     * Keys passed to Apply_Animation; resolveAnimation maps each value to one getter, and names
     * and resources do not always match, e.g. MOVE_IN loads R.anim.move_up and FADE_IN loads
     * R.anim.fadein2.
     */
    public enum AnimationType {

        SHAKE,
        BLINK,
        BLINKFAST,
        BLINK1,
        SLIDE_UP,
        SLIDE_DOWN,
        SLIDE_RIGHT_TO_LEFT,
        SLIDE_LEFT_TO_RIGHT,
        SLIDE_DOWN1,
        APPEARING_ANIMATION,
        FADE_IN,
        FADE_INFAST,
        FADE_OUT,
        MOVE_IN,
        ZOOM_IN,
        ZOOM_OUT,
        ROTATE
    }

    /**
     * The first call loads R.anim.modal_in and later calls return the same cached object; every
     * getter below follows this pattern with its own field and resource.
     */
    private Animation getAppearingAnimation() {
        if (appearingAnimation == null) {
            appearingAnimation = AnimationUtils.loadAnimation(context, R.anim.modal_in);
        }
        return appearingAnimation;
    }
    /**
     * Reached from the MOVE_IN enum value.
     */
    private Animation getMoveUpAnimation(){
        if (moveUpAnimation == null) {
            moveUpAnimation = AnimationUtils.loadAnimation(context, R.anim.move_up);
        }
        return moveUpAnimation;
    }
    private Animation getRotateAnimation(){
        if (rotateAnimation == null) {
            rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate);
        }
        return rotateAnimation;
    }

    private Animation getZoomInAnimation(){
        if (zoomInAnimation == null) {
            zoomInAnimation = AnimationUtils.loadAnimation(context, R.anim.zoom_in);
        }
        return zoomInAnimation;
    }

    private Animation getZoomOutAnimation(){
        if (zoomOutAnimation == null) {
            zoomOutAnimation = AnimationUtils.loadAnimation(context, R.anim.zoom_out);
        }
        return zoomOutAnimation;
    }

    /**
     * Delegates to the matching lazy getter, so the first request for a type pays the resource
     * load and later ones are a field read. A null animationType throws NullPointerException from
     * the switch before any case, including default, is reached.
     */
    private Animation resolveAnimation(AnimationType animationType) {
        switch (animationType) {
            case BLINK:
                return getBlinkAnimation();
            case BLINK1:
                return getBlink1Animation();
            case BLINKFAST:
                return getBlinkFastAnimation();
            case SLIDE_UP:
                return getSlideUpAnimation();
            case SLIDE_DOWN:
                return getSlideDownAnimation();
            case SLIDE_DOWN1:
                return getSlideDown1Animation();
            case SLIDE_LEFT_TO_RIGHT:
                return getSlideLeftToRightAnimation();
            case SLIDE_RIGHT_TO_LEFT:
                return getSlideRightToLeftAnimation();
            case FADE_IN:
                return getFadeInAnimation();
            case FADE_INFAST:
                return getFadeInFastAnimation();
            case FADE_OUT:
                return getFadeOutAnimation();
            case APPEARING_ANIMATION:
                return getAppearingAnimation();
            case MOVE_IN:
                return getMoveUpAnimation();
            case ZOOM_IN:
                return getZoomInAnimation();
            case ZOOM_OUT:
                return getZoomOutAnimation();
            case ROTATE:
                return getRotateAnimation();
            // SHAKE shares its branch with default; each of the seventeen current values has its
            // own case, so only a value added to the enum without a case here would fall back to
            // the shake animation.
            case SHAKE:
            default:
                return getShakeAnimation();
        }
    }

    private Animation getBlinkAnimation() {
        if (blinkAnimation == null) {
            blinkAnimation = AnimationUtils.loadAnimation(context, R.anim.blink);
        }
        return blinkAnimation;
    }

    private Animation getBlink1Animation() {
        if (blink1Animation == null) {
            blink1Animation = AnimationUtils.loadAnimation(context, R.anim.blink1);
        }
        return blink1Animation;
    }

    private Animation getBlinkFastAnimation() {
        if (blinkFastAnimation == null) {
            blinkFastAnimation = AnimationUtils.loadAnimation(context, R.anim.blink_fast);
        }
        return blinkFastAnimation;
    }

    /**
     * FADE_IN and FADE_OUT load fadein2 and fadeout2, while FADE_INFAST has its own fadein_fast
     * resource and field.
     */
    private Animation getFadeInAnimation() {
        if (fadeInAnimation == null) {
            fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fadein2);
        }
        return fadeInAnimation;
    }

    private Animation getFadeInFastAnimation() {
        if (fadeInFastAnimation == null) {
            fadeInFastAnimation = AnimationUtils.loadAnimation(context, R.anim.fadein_fast);
        }
        return fadeInFastAnimation;
    }

    private Animation getFadeOutAnimation() {
        if (fadeOutAnimation == null) {
            fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.fadeout2);
        }
        return fadeOutAnimation;
    }

    private Animation getShakeAnimation() {
        if (shakeAnimation == null) {
            shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake);
        }
        return shakeAnimation;
    }

    private Animation getSlideDownAnimation() {
        if (slideDownAnimation == null) {
            slideDownAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_down);
        }
        return slideDownAnimation;
    }

    private Animation getSlideDown1Animation() {
        if (slideDown1Animation == null) {
            slideDown1Animation = AnimationUtils.loadAnimation(context, R.anim.slide_down1);
        }
        return slideDown1Animation;
    }

    private Animation getSlideLeftToRightAnimation() {
        if (slideLeftToRightAnimation == null) {
            slideLeftToRightAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_left_to_right);
        }
        return slideLeftToRightAnimation;
    }

    private Animation getSlideRightToLeftAnimation() {
        if (slideRightToLeftAnimation == null) {
            slideRightToLeftAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_right_to_left);
        }
        return slideRightToLeftAnimation;
    }

    private Animation getSlideUpAnimation() {
        if (slideUpAnimation == null) {
            slideUpAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_up);
        }
        return slideUpAnimation;
    }

    // Constructor
    public AnimationPlayer(Context context) {
        // Only the Context is stored; no animation is loaded until the first Apply_Animation call
        // for a given type.
        this.context = context;
    }

    // Methods
    public void Apply_Animation(@NonNull Button innerLayout, @NonNull AnimationType animationType) {
        // Java picks an overload by the argument's declared type at compile time; the four bodies
        // are identical, so the choice never changes behaviour and any other View subclass uses
        // the View overload.
        innerLayout.startAnimation(resolveAnimation(animationType));
    }

    public void Apply_Animation(@NonNull TextView innerLayout, @NonNull AnimationType animationType) {
        innerLayout.startAnimation(resolveAnimation(animationType));
    }

    public void Apply_Animation(@NonNull View innerLayout, @NonNull AnimationType animationType) {
        innerLayout.startAnimation(resolveAnimation(animationType));
    }

    /**
     * SearchBar passes its filter panel here for the SLIDE_DOWN and SLIDE_UP animations.
     */
    public void Apply_Animation(@NonNull RelativeLayout innerLayout, @NonNull AnimationType animationType) {
        innerLayout.startAnimation(resolveAnimation(animationType));
    }
}
