/*
 * Holds the TextViews of a company details grid. lbl fields for ABN, company type and GST
 * registration pair with txt fields of the same topic, and lblCompany and companyNameLabel
 * complete the set. The constructor stores all eight in final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TextGridBinding extends ViewDataBinding {
  @NonNull
  public final TextView companyNameLabel;

  @NonNull
  public final TextView lblABN;

  @NonNull
  public final TextView lblCompany;

  @NonNull
  public final TextView lblCompanyType;

  /**
   * Spelled Gst here but GST in txtRegisterForGST; Java names are case-sensitive, so each
   * reference must match exactly.
   */
  @NonNull
  public final TextView lblRegisterForGst;

  @NonNull
  public final TextView txtAbn;

  @NonNull
  public final TextView txtCompanyType;

  @NonNull
  public final TextView txtRegisterForGST;

  /**
   * Parameters are alphabetical, so companyNameLabel comes first and txtRegisterForGST last. All are
   * TextView, so a misordered call compiles and fills the wrong cell.
   */
  protected TextGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView companyNameLabel, TextView lblABN, TextView lblCompany, TextView lblCompanyType,
      TextView lblRegisterForGst, TextView txtAbn, TextView txtCompanyType, TextView txtRegisterForGST) {
    super(_bindingComponent, _root, _localFieldCount);
    this.companyNameLabel = companyNameLabel;
    this.lblABN = lblABN;
    this.lblCompany = lblCompany;
    this.lblCompanyType = lblCompanyType;
    this.lblRegisterForGst = lblRegisterForGst;
    this.txtAbn = txtAbn;
    this.txtCompanyType = txtCompanyType;
    this.txtRegisterForGST = txtRegisterForGST;
  }
}
