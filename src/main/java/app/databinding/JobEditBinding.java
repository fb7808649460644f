package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.widgets.FormbayEditText;

/**
 * Holds the views of one edit layout. Every field is final and set once in the constructor, so a
 * view reference cannot be swapped after binding.
 */
public abstract class JobEditBinding extends ViewDataBinding {
  public final RadioButton firstRadio;

  public final RadioButton secondRadio;

  public final CheckBox firstCheck;

  public final CheckBox secondCheck;

  public final CheckBox thirdCheck;

  public final ImageButton firstImageButton;

  public final ImageButton secondImageButton;

  public final ImageButton thirdImageButton;

  /**
   * continueBinding, installationBinding and internetConnectionBinding are nested bindings for
   * included layouts, not plain views; reach their views through them.
   */
  public final ContinueButtonBinding continueBinding;

  public final InstallationBinding installationBinding;

  public final TextView label1;

  public final TextView label2;

  public final TextView label3;

  public final TextView label4;

  public final TextView label5;

  public final TextView label6;

  public final TextView label7;

  public final TextView label8;

  public final TextView label9;

  public final TextView label10;

  public final TextView label11;

  public final TextView label12;

  public final TextView label13;

  public final NoInternetBinding internetConnectionBinding;

  public final RelativeLayout firstLayout;

  public final RadioGroup radioGroup;

  public final ScrollView scrollView;

  public final RelativeLayout secondLayout;

  public final FormbayEditText firstInput;

  public final FormbayEditText secondInput;

  public final FormbayEditText thirdInput;

  public final RelativeLayout thirdLayout;

  public final FormbayEditText fourthInput;

  public final RelativeLayout fourthLayout;

  public final FormbayEditText fifthInput;

  public final FormbayEditText sixthInput;

  public final RelativeLayout fifthLayout;

  public final FormbayEditText seventhInput;

  /**
   * Subclasses pass these arguments by position. Many neighbours share a type, such as the
   * thirteen TextView labels and the seven FormbayEditText inputs. Reordering those parameters
   * still compiles but silently swaps which view each field holds.
   */
  protected JobEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton firstRadio, RadioButton secondRadio, CheckBox firstCheck, CheckBox secondCheck,
      CheckBox thirdCheck, ImageButton firstImageButton, ImageButton secondImageButton,
      ImageButton thirdImageButton, ContinueButtonBinding continueBinding,
      InstallationBinding installationBinding, TextView label1, TextView label2, TextView label3,
      TextView label4, TextView label5, TextView label6, TextView label7, TextView label8,
      TextView label9, TextView label10, TextView label11, TextView label12, TextView label13,
      NoInternetBinding internetConnectionBinding, RelativeLayout firstLayout,
      RadioGroup radioGroup, ScrollView scrollView, RelativeLayout secondLayout,
      FormbayEditText firstInput, FormbayEditText secondInput, FormbayEditText thirdInput,
      RelativeLayout thirdLayout, FormbayEditText fourthInput, RelativeLayout fourthLayout,
      FormbayEditText fifthInput, FormbayEditText sixthInput, RelativeLayout fifthLayout,
      FormbayEditText seventhInput) {
    // _localFieldCount sets how many observable slots ViewDataBinding tracks for this binding. It
    // must match the local field ids the subclass handles in onFieldChange.
    super(_bindingComponent, _root, _localFieldCount);
    this.firstRadio = firstRadio;
    this.secondRadio = secondRadio;
    this.firstCheck = firstCheck;
    this.secondCheck = secondCheck;
    this.thirdCheck = thirdCheck;
    this.firstImageButton = firstImageButton;
    this.secondImageButton = secondImageButton;
    this.thirdImageButton = thirdImageButton;
    this.continueBinding = continueBinding;
    this.installationBinding = installationBinding;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.label6 = label6;
    this.label7 = label7;
    this.label8 = label8;
    this.label9 = label9;
    this.label10 = label10;
    this.label11 = label11;
    this.label12 = label12;
    this.label13 = label13;
    this.internetConnectionBinding = internetConnectionBinding;
    this.firstLayout = firstLayout;
    this.radioGroup = radioGroup;
    this.scrollView = scrollView;
    this.secondLayout = secondLayout;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.thirdInput = thirdInput;
    this.thirdLayout = thirdLayout;
    this.fourthInput = fourthInput;
    this.fourthLayout = fourthLayout;
    this.fifthInput = fifthInput;
    this.sixthInput = sixthInput;
    this.fifthLayout = fifthLayout;
    this.seventhInput = seventhInput;
  }
}
