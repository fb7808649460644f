/*
 * Holds final references to a loading screen: a GifImageView from the pl.droidsonroids.gif
 * library, two Buttons, a divider View and five RelativeLayouts. The protected constructor
 * forwards the first three arguments to ViewDataBinding and stores each view.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import pl.droidsonroids.gif.GifImageView;

public abstract class GifLoadingBinding extends ViewDataBinding {
    /**
     * Set from its own argument, separately from the _root given to ViewDataBinding; this class
     * does not require the two to be the same view.
     */
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final RelativeLayout layoutOne;

    @NonNull
    public final GifImageView gifView;

    @NonNull
    public final RelativeLayout layoutTwo;

    @NonNull
    public final View divider;

    @NonNull
    public final RelativeLayout layoutThree;

    @NonNull
    public final RelativeLayout layoutFour;

    /**
     * Five RelativeLayout parameters and two Buttons sit at fixed positions, so swapping any two
     * of the same type compiles and binds the wrong view.
     */
    protected GifLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RelativeLayout root
            , Button firstButton
            , Button secondButton
            , RelativeLayout layoutOne
            , GifImageView gifView
            , RelativeLayout layoutTwo
            , View divider
            , RelativeLayout layoutThree
            , RelativeLayout layoutFour
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.layoutOne = layoutOne;
        this.gifView = gifView;
        this.layoutTwo = layoutTwo;
        this.divider = divider;
        this.layoutThree = layoutThree;
        this.layoutFour = layoutFour;
    }

}
