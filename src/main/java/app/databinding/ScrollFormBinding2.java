/*
 * Holds ten final references for a scrolling form: an action button, five check boxes, a header
 * binding, a message text, and the content and scroll containers. A subclass finds them and passes
 * them once through the constructor; nothing here binds data.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ScrollFormBinding2 extends ViewDataBinding {

    // views
    @NonNull
    public final Button actionButton;
    @NonNull
    public final CheckBox autoSaveCheckBox;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final CcewHeaderBinding headerView;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final CheckBox notifyCheckBox;
    @NonNull
    public final ScrollView scrollContainer;
    @NonNull
    public final CheckBox syncCheckBox;
    @NonNull
    public final CheckBox lockCheckBox;
    @NonNull
    public final CheckBox enableCheckBox;

    /**
     * The five CheckBox parameters arrive in the order enable, notify, auto-save, sync, lock,
     * which differs from the field declarations. A subclass that passes them in field order
     * compiles but wires each box to the wrong field.
     */
    protected ScrollFormBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , Button actionButton
            , CheckBox enableCheckBox
            , CheckBox notifyCheckBox
            , CheckBox autoSaveCheckBox
            , CheckBox syncCheckBox
          , CheckBox lockCheckBox
            , CcewHeaderBinding headerView
            , TextView messageText
            , RelativeLayout contentLayout
            , ScrollView scrollContainer
    ) {
        // The superclass call must come first; each final field is then assigned exactly once.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.enableCheckBox = enableCheckBox;
        this.notifyCheckBox = notifyCheckBox;

        this.autoSaveCheckBox = autoSaveCheckBox;
        this.syncCheckBox = syncCheckBox;
        this.lockCheckBox = lockCheckBox;

        this.headerView = headerView;
        this.messageText = messageText;
        this.contentLayout = contentLayout;
        this.scrollContainer = scrollContainer;
    }

}
