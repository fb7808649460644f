/*
 * Abstract base for a form layout's binding, holding its views as public final fields: labels,
 * buttons, spinners, several layouts, a divider and three nested layout bindings. The protected
 * constructor hands the binding component, root and local field count to ViewDataBinding, then
 * stores each argument once. Subclasses find the views and must call it with them in exactly its
 * parameter order.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ReviewFormBinding extends ViewDataBinding {
    @NonNull
    public final TextView designerLabel;

    @NonNull
    public final Button btnCancel;

    @NonNull
    public final Button btnInstallationDate;

    @NonNull
    public final Button btnSubmit;

    @NonNull
    public final Button btnspinnerDesigner;

    @NonNull
    public final Button btnspinnerElectrcian;

    @NonNull
    public final Button btnspinnerInstaller;

    @NonNull
    public final Button btnspinnerSupplier;

    @NonNull
    public final Button deemingPeriod;

    @NonNull
    public final TextView deemingperiodLabel;

    @NonNull
    public final RelativeLayout designerLayout;

    /**
     * Typed as plain View, so this slot accepts any kind of view.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final TextView electricianLabel;

    /**
     * formbayFooter, formbayHeader and internetConnection hold bindings of nested layouts rather
     * than views, so the views inside them are reached through those objects.
     */
    @NonNull
    public final ContinueButtonBinding formbayFooter;

    @NonNull
    public final InstallationBinding2 formbayHeader;

    @NonNull
    public final TextView installationdateLabel;

    @NonNull
    public final TextView installerLabel;

    @NonNull
    public final RelativeLayout installerLayout;

    @NonNull
    public final NoInternetBinding internetConnection;

    @NonNull
    public final RelativeLayout masterLayout;

    @NonNull
    public final Spinner spinnerDesigner;

    @NonNull
    public final Spinner spinnerElectrcian;

    @NonNull
    public final Spinner spinnerInstaller;

    @NonNull
    public final Spinner spinnerSupplier;

    /**
     * A LinearLayout, unlike the RelativeLayout containers above it.
     */
    @NonNull
    public final LinearLayout step7;

    @NonNull
    public final TextView supplierLabel;

    /**
     * Eight Button parameters sit in a row, from btnCancel through deemingPeriod, and four Spinner
     * parameters sit in a row, from spinnerDesigner through spinnerSupplier. Passing two of them
     * in swapped order compiles but silently exchanges the fields. For example, swapping
     * spinnerInstaller and spinnerSupplier would leave each field pointing at the other's view.
     */
    protected ReviewFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView designerLabel, Button btnCancel, Button btnInstallationDate, Button btnSubmit,
        Button btnspinnerDesigner, Button btnspinnerElectrcian, Button btnspinnerInstaller,
        Button btnspinnerSupplier, Button deemingPeriod, TextView deemingperiodLabel,
        RelativeLayout designerLayout, View divider, TextView electricianLabel,
        ContinueButtonBinding formbayFooter, InstallationBinding2 formbayHeader,
        TextView installationdateLabel, TextView installerLabel, RelativeLayout installerLayout,
        NoInternetBinding internetConnection, RelativeLayout masterLayout, Spinner spinnerDesigner,
        Spinner spinnerElectrcian, Spinner spinnerInstaller, Spinner spinnerSupplier,
        LinearLayout step7, TextView supplierLabel) {
        // Superclass setup comes first; the final fields below are then set here and nowhere else.
        super(_bindingComponent, _root, _localFieldCount);
        this.designerLabel = designerLabel;
        this.btnCancel = btnCancel;
        this.btnInstallationDate = btnInstallationDate;
        this.btnSubmit = btnSubmit;
        this.btnspinnerDesigner = btnspinnerDesigner;
        this.btnspinnerElectrcian = btnspinnerElectrcian;
        this.btnspinnerInstaller = btnspinnerInstaller;
        this.btnspinnerSupplier = btnspinnerSupplier;
        this.deemingPeriod = deemingPeriod;
        this.deemingperiodLabel = deemingperiodLabel;
        this.designerLayout = designerLayout;
        this.divider = divider;
        this.electricianLabel = electricianLabel;
        this.formbayFooter = formbayFooter;
        this.formbayHeader = formbayHeader;
        this.installationdateLabel = installationdateLabel;
        this.installerLabel = installerLabel;
        this.installerLayout = installerLayout;
        this.internetConnection = internetConnection;
        this.masterLayout = masterLayout;
        this.spinnerDesigner = spinnerDesigner;
        this.spinnerElectrcian = spinnerElectrcian;
        this.spinnerInstaller = spinnerInstaller;
        this.spinnerSupplier = spinnerSupplier;
        this.step7 = step7;
        this.supplierLabel = supplierLabel;

    }
}
