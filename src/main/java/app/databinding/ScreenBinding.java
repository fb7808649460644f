/*
 * Holds final references to the views of one large screen: TextViews, Buttons, RelativeLayouts,
 * plain divider Views, a RecyclerView, an ImageView and three included layout bindings. A subclass
 * constructor passes every reference in one call, and each is stored once in the field of the same
 * name. Nothing here reads or changes the views; owners use the fields directly. Of the included
 * bindings, installationBinding is declared NonNull, while continueBinding and connectionBinding
 * are Nullable and need a null check before use.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Abstract: a subclass finds the views and passes them up, and this class only stores them.
 */
public abstract class ScreenBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final TextView subtitleText;
    /**
     * backButton to previousButton, plus primaryButton and secondaryButton, are all Buttons. They
     * are matched to their views only by constructor position, so the compiler cannot catch two of
     * them being swapped.
     */
    @NonNull
    public final Button backButton;
    @NonNull
    public final Button forwardButton;
    @NonNull
    public final Button refreshButton;
    @NonNull
    public final Button closeButton;
    @NonNull
    public final Button saveButton;
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final Button nextButton;
    @NonNull
    public final Button previousButton;
    @NonNull
    public final RelativeLayout footerLayout;
    /**
     * The divider fields, like dividerFooter further down, are typed only as View. Methods beyond
     * View, such as those of a subclass, need a cast.
     */
    @NonNull
    public final View dividerTop;
    @NonNull
    public final View dividerMiddle;
    @NonNull
    public final View dividerBottom;
    @NonNull
    public final View dividerEnd;
    @NonNull
    public final Button primaryButton;
    @NonNull
    public final Button secondaryButton;
    @NonNull
    public final RelativeLayout contentLayout;
    /**
     * Stored as given. No adapter or layout manager is set here, so the owner must set both before
     * the list can show items.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    /**
     * emptyText and messageText are both TextViews next to the list; only their position in the
     * constructor tells them apart.
     */
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final TextView messageText;
    /**
     * Nullable, unlike most fields, so callers must check it before reaching its views. The
     * constructor takes it without a NonNull mark and stores null as is.
     */
    @Nullable
    public final ContinueButtonBinding continueBinding;
    /**
     * Declared NonNull, so code may reach its inner views directly. That mark is not checked at
     * run time.
     */
    @NonNull
    public final InstallationBinding2 installationBinding;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final RelativeLayout topLayout;
    @NonNull
    public final RelativeLayout middleLayout;
    @NonNull
    public final RelativeLayout bottomLayout;
    /**
     * Nullable like continueBinding: it may hold null, and callers must test it before use.
     */
    @Nullable
    public final NoInternetBinding connectionBinding;
    /**
     * sectionOneLayout to sectionFourLayout share the type RelativeLayout and are matched by
     * constructor position alone.
     */
    @NonNull
    public final RelativeLayout sectionOneLayout;
    @NonNull
    public final RelativeLayout sectionTwoLayout;
    @NonNull
    public final RelativeLayout sectionThreeLayout;
    @NonNull
    public final RelativeLayout sectionFourLayout;
    /**
     * text1 to text34, and later text37 to text75, are all TextViews. Each is bound only by its
     * place in the constructor, so inserting a new parameter shifts every later one unless the
     * subclass call shifts with it.
     */
    @NonNull
    public final TextView text1;
    @NonNull
    public final TextView text2;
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
    public final TextView text20;
    @NonNull
    public final TextView text21;
    @NonNull
    public final TextView text22;
    @NonNull
    public final TextView text23;
    @NonNull
    public final TextView text24;
    @NonNull
    public final TextView text25;
    @NonNull
    public final TextView text26;
    @NonNull
    public final TextView text27;
    @NonNull
    public final TextView text28;
    @NonNull
    public final TextView text29;
    @NonNull
    public final TextView text30;
    @NonNull
    public final TextView text31;
    @NonNull
    public final TextView text32;
    @NonNull
    public final TextView text33;
    @NonNull
    public final TextView text34;
    /**
     * layout1 to layout10 are interleaved with text37, text38, text39 and dividerFooter. The
     * parameter list uses the same interleaving, so a new view must go in the same place in both
     * lists.
     */
    @NonNull
    public final RelativeLayout layout1;
    @NonNull
    public final RelativeLayout layout2;
    @NonNull
    public final RelativeLayout layout3;
    @NonNull
    public final TextView text37;
    @NonNull
    public final TextView text38;
    @NonNull
    public final RelativeLayout layout4;
    @NonNull
    public final TextView text39;
    @NonNull
    public final RelativeLayout layout5;
    @NonNull
    public final RelativeLayout layout6;
    @NonNull
    public final RelativeLayout layout7;
    @NonNull
    public final View dividerFooter;
    @NonNull
    public final RelativeLayout layout8;
    @NonNull
    public final RelativeLayout layout9;
    @NonNull
    public final RelativeLayout layout10;
    @NonNull
    public final TextView text40;
    @NonNull
    public final TextView text41;
    @NonNull
    public final TextView text42;
    @NonNull
    public final TextView text43;
    @NonNull
    public final TextView text44;
    @NonNull
    public final TextView text45;
    @NonNull
    public final TextView text46;
    @NonNull
    public final TextView text47;
    @NonNull
    public final TextView text48;
    @NonNull
    public final TextView text49;
    @NonNull
    public final TextView text50;
    @NonNull
    public final TextView text51;
    @NonNull
    public final TextView text52;
    @NonNull
    public final TextView text53;
    @NonNull
    public final TextView text54;
    @NonNull
    public final TextView text55;
    @NonNull
    public final TextView text56;
    @NonNull
    public final TextView text57;
    @NonNull
    public final TextView text58;
    @NonNull
    public final TextView text59;
    @NonNull
    public final TextView text60;
    @NonNull
    public final TextView text61;
    @NonNull
    public final TextView text62;
    @NonNull
    public final TextView text63;
    @NonNull
    public final TextView text64;
    @NonNull
    public final TextView text65;
    @NonNull
    public final TextView text66;
    @NonNull
    public final TextView text67;
    @NonNull
    public final TextView text68;
    @NonNull
    public final TextView text69;
    @NonNull
    public final TextView text70;
    @NonNull
    public final TextView text71;
    @NonNull
    public final TextView text72;
    @NonNull
    public final TextView text73;
    @NonNull
    public final TextView text74;
    @NonNull
    public final TextView text75;

    /**
     * With over a hundred positional arguments, most of them TextViews, an out-of-order argument
     * compiles and silently binds a field to the wrong view. Keep this parameter order identical
     * to the subclass call. continueBinding and connectionBinding are the only parameters without
     * a NonNull mark, matching their Nullable fields.
     */
    protected ScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
            @NonNull TextView titleText, @NonNull RelativeLayout headerLayout,
            @NonNull TextView subtitleText, @NonNull Button backButton,
            @NonNull Button forwardButton, @NonNull Button refreshButton,
            @NonNull Button closeButton, @NonNull Button saveButton,
            @NonNull Button cancelButton, @NonNull Button confirmButton, @NonNull Button nextButton,
            @NonNull Button previousButton, @NonNull RelativeLayout footerLayout,
            @NonNull View dividerTop, @NonNull View dividerMiddle, @NonNull View dividerBottom,
            @NonNull View dividerEnd, @NonNull Button primaryButton, @NonNull Button secondaryButton,
            @NonNull RelativeLayout contentLayout,
            @NonNull androidx.recyclerview.widget.RecyclerView recyclerView,
            @NonNull TextView emptyText, @NonNull TextView messageText, ContinueButtonBinding continueBinding,
            @NonNull InstallationBinding2 installationBinding, @NonNull ImageView logoImage,
            @NonNull RelativeLayout topLayout, @NonNull RelativeLayout middleLayout,
            @NonNull RelativeLayout bottomLayout, NoInternetBinding connectionBinding,
            @NonNull RelativeLayout sectionOneLayout, @NonNull RelativeLayout sectionTwoLayout,
            @NonNull RelativeLayout sectionThreeLayout, @NonNull RelativeLayout sectionFourLayout,
            @NonNull TextView text1, @NonNull TextView text2, @NonNull TextView text3,
            @NonNull TextView text4, @NonNull TextView text5, @NonNull TextView text6,
            @NonNull TextView text7, @NonNull TextView text8, @NonNull TextView text9,
            @NonNull TextView text10, @NonNull TextView text11, @NonNull TextView text12,
            @NonNull TextView text13, @NonNull TextView text14, @NonNull TextView text15,
            @NonNull TextView text16, @NonNull TextView text17, @NonNull TextView text18,
            @NonNull TextView text19, @NonNull TextView text20, @NonNull TextView text21,
            @NonNull TextView text22, @NonNull TextView text23, @NonNull TextView text24,
            @NonNull TextView text25, @NonNull TextView text26, @NonNull TextView text27,
            @NonNull TextView text28, @NonNull TextView text29, @NonNull TextView text30,
            @NonNull TextView text31, @NonNull TextView text32, @NonNull TextView text33,
            @NonNull TextView text34,
            @NonNull RelativeLayout layout1, @NonNull RelativeLayout layout2,
            @NonNull RelativeLayout layout3, @NonNull TextView text37, @NonNull TextView text38,
            @NonNull RelativeLayout layout4, @NonNull TextView text39,
            @NonNull RelativeLayout layout5, @NonNull RelativeLayout layout6,
            @NonNull RelativeLayout layout7, @NonNull View dividerFooter,
            @NonNull RelativeLayout layout8, @NonNull RelativeLayout layout9,
            @NonNull RelativeLayout layout10, @NonNull TextView text40, @NonNull TextView text41,
            @NonNull TextView text42, @NonNull TextView text43, @NonNull TextView text44,
            @NonNull TextView text45, @NonNull TextView text46, @NonNull TextView text47,
            @NonNull TextView text48, @NonNull TextView text49, @NonNull TextView text50,
            @NonNull TextView text51, @NonNull TextView text52, @NonNull TextView text53,
            @NonNull TextView text54, @NonNull TextView text55, @NonNull TextView text56,
            @NonNull TextView text57, @NonNull TextView text58, @NonNull TextView text59,
            @NonNull TextView text60, @NonNull TextView text61, @NonNull TextView text62,
            @NonNull TextView text63, @NonNull TextView text64, @NonNull TextView text65,
            @NonNull TextView text66, @NonNull TextView text67, @NonNull TextView text68,
            @NonNull TextView text69, @NonNull TextView text70, @NonNull TextView text71,
            @NonNull TextView text72, @NonNull TextView text73, @NonNull TextView text74,
            @NonNull TextView text75) {
        // Passes the observable field count to ViewDataBinding before any field is set. The count
        // is not used here, so it only matters to the superclass and subclasses.
        super(_bindingComponent, _root, _localFieldCount);
        // Each field is final, so this constructor is the only place it can be assigned; the
        // assignments run in parameter order.
        this.titleText = titleText;
        this.headerLayout = headerLayout;
        this.subtitleText = subtitleText;
        this.backButton = backButton;
        this.forwardButton = forwardButton;
        this.refreshButton = refreshButton;
        this.closeButton = closeButton;
        this.saveButton = saveButton;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.nextButton = nextButton;
        this.previousButton = previousButton;
        this.footerLayout = footerLayout;
        this.dividerTop = dividerTop;
        this.dividerMiddle = dividerMiddle;
        this.dividerBottom = dividerBottom;
        this.dividerEnd = dividerEnd;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
        this.messageText = messageText;
        // May be null; it is stored without a check, and readers must test it.
        this.continueBinding = continueBinding;
        this.installationBinding = installationBinding;
        this.logoImage = logoImage;
        this.topLayout = topLayout;
        this.middleLayout = middleLayout;
        this.bottomLayout = bottomLayout;
        // May be null, like continueBinding; it is stored without a check.
        this.connectionBinding = connectionBinding;
        this.sectionOneLayout = sectionOneLayout;
        this.sectionTwoLayout = sectionTwoLayout;
        this.sectionThreeLayout = sectionThreeLayout;
        this.sectionFourLayout = sectionFourLayout;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
        this.text6 = text6;
        this.text7 = text7;
        this.text8 = text8;
        this.text9 = text9;
        this.text10 = text10;
        this.text11 = text11;
        this.text12 = text12;
        this.text13 = text13;
        this.text14 = text14;
        this.text15 = text15;
        this.text16 = text16;
        this.text17 = text17;
        this.text18 = text18;
        this.text19 = text19;
        this.text20 = text20;
        this.text21 = text21;
        this.text22 = text22;
        this.text23 = text23;
        this.text24 = text24;
        this.text25 = text25;
        this.text26 = text26;
        this.text27 = text27;
        this.text28 = text28;
        this.text29 = text29;
        this.text30 = text30;
        this.text31 = text31;
        this.text32 = text32;
        this.text33 = text33;
        this.text34 = text34;
        // Assignment order follows the interleaved parameter order, not grouping by type.
        this.layout1 = layout1;
        this.layout2 = layout2;
        this.layout3 = layout3;
        this.text37 = text37;
        this.text38 = text38;
        this.layout4 = layout4;
        this.text39 = text39;
        this.layout5 = layout5;
        this.layout6 = layout6;
        this.layout7 = layout7;
        this.dividerFooter = dividerFooter;
        this.layout8 = layout8;
        this.layout9 = layout9;
        this.layout10 = layout10;
        this.text40 = text40;
        this.text41 = text41;
        this.text42 = text42;
        this.text43 = text43;
        this.text44 = text44;
        this.text45 = text45;
        this.text46 = text46;
        this.text47 = text47;
        this.text48 = text48;
        this.text49 = text49;
        this.text50 = text50;
        this.text51 = text51;
        this.text52 = text52;
        this.text53 = text53;
        this.text54 = text54;
        this.text55 = text55;
        this.text56 = text56;
        this.text57 = text57;
        this.text58 = text58;
        this.text59 = text59;
        this.text60 = text60;
        this.text61 = text61;
        this.text62 = text62;
        this.text63 = text63;
        this.text64 = text64;
        this.text65 = text65;
        this.text66 = text66;
        this.text67 = text67;
        this.text68 = text68;
        this.text69 = text69;
        this.text70 = text70;
        this.text71 = text71;
        this.text72 = text72;
        this.text73 = text73;
        this.text74 = text74;
        // The last argument; after this the binding holds every reference, and none changes for
        // its lifetime.
        this.text75 = text75;
    }
}
