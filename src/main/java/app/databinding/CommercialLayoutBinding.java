/*
 * Declares the abstract data-binding holder for the commercial_layout layout. Thirty-two public
 * final fields reference its views, and the protected constructor sets them once after
 * ViewDataBinding has received the binding component, root and local field count. The two static
 * inflate methods are the entry points: the first supplies DataBindingUtil's default component and
 * delegates to the second. The second asks ViewDataBinding.inflateInternal to inflate
 * R.layout.commercial_layout and returns the resulting binding as this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.formbay.materialdesign.switchbutton.SwitchButton;
import com.elnotor.formbay.R;
import com.elnotor.formbay.widgets.FormbayEditText;

public abstract class CommercialLayoutBinding extends ViewDataBinding
{
	@NonNull
	public final Button primaryButton;

	@NonNull
	public final TextView headerText;

	@NonNull
	public final ImageButton leftArrowButton;

	@NonNull
	public final ImageButton rightArrowButton;

	@NonNull
	public final ImageButton upButton;

	@NonNull
	public final ImageButton downButton;

	@NonNull
	public final TextView statusText;

	@NonNull
	public final RelativeLayout optionsLayout;

	@NonNull
	public final Spinner unitSpinner;

	@NonNull
	public final FormbayEditText unitInput;

	@NonNull
	public final RelativeLayout firstOptionLayout;

	@NonNull
	public final RelativeLayout secondOptionLayout;

	@NonNull
	public final RelativeLayout thirdOptionLayout;

	@NonNull
	public final TextView firstLabel;

	@NonNull
	public final TextView secondLabel;

	@NonNull
	public final TextView thirdLabel;

	@NonNull
	public final TextView fourthLabel;

	@NonNull
	public final TextView fifthLabel;

	@NonNull
	public final TextView sixthLabel;

	@NonNull
	public final TextView seventhLabel;

	@NonNull
	public final ImageButton infoButton;

	@NonNull
	public final SwitchButton commercialSwitch;

	@NonNull
	public final RelativeLayout firstPanelLayout;

	@NonNull
	public final FormbayEditText firstPanelInput;

	@NonNull
	public final RelativeLayout secondPanelLayout;

	@NonNull
	public final FormbayEditText secondPanelInput;

	@NonNull
	public final FormbayEditText thirdPanelInput;

	@NonNull
	public final RelativeLayout thirdPanelLayout;

	@NonNull
	public final FormbayEditText fourthPanelInput;

	@NonNull
	public final RelativeLayout fourthPanelLayout;

	@NonNull
	public final FormbayEditText fifthPanelInput;

	@NonNull
	public final RelativeLayout fifthPanelLayout;

	/**
	 * Arguments are positional and must arrive in exactly this order. The first two panel pairs
	 * come layout then input, but the third to fifth pairs come input then layout (thirdPanelInput
	 * before thirdPanelLayout). Swapping two arguments of the same type still compiles but wires
	 * the wrong view to a field.
	 */
	protected CommercialLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
		, Button primaryButton, TextView headerText, ImageButton leftArrowButton, ImageButton rightArrowButton
		, ImageButton upButton, ImageButton downButton, TextView statusText, RelativeLayout optionsLayout
		, Spinner unitSpinner, FormbayEditText unitInput, RelativeLayout firstOptionLayout
		, RelativeLayout secondOptionLayout, RelativeLayout thirdOptionLayout, TextView firstLabel
		, TextView secondLabel, TextView thirdLabel, TextView fourthLabel, TextView fifthLabel
		, TextView sixthLabel, TextView seventhLabel, ImageButton infoButton, SwitchButton commercialSwitch
		, RelativeLayout firstPanelLayout, FormbayEditText firstPanelInput, RelativeLayout secondPanelLayout
		, FormbayEditText secondPanelInput, FormbayEditText thirdPanelInput, RelativeLayout thirdPanelLayout
		, FormbayEditText fourthPanelInput, RelativeLayout fourthPanelLayout, FormbayEditText fifthPanelInput
		, RelativeLayout fifthPanelLayout) {
		// The superclass is initialised first; _localFieldCount tells ViewDataBinding how many
		// observable local fields it tracks for this binding.
		super(_bindingComponent, _root, _localFieldCount);
		this.primaryButton = primaryButton;
		this.headerText = headerText;
		this.leftArrowButton = leftArrowButton;
		this.rightArrowButton = rightArrowButton;
		this.upButton = upButton;
		this.downButton = downButton;
		this.statusText = statusText;
		this.optionsLayout = optionsLayout;
		this.unitSpinner = unitSpinner;
		this.unitInput = unitInput;
		this.firstOptionLayout = firstOptionLayout;
		this.secondOptionLayout = secondOptionLayout;
		this.thirdOptionLayout = thirdOptionLayout;
		this.firstLabel = firstLabel;
		this.secondLabel = secondLabel;
		this.thirdLabel = thirdLabel;
		this.fourthLabel = fourthLabel;
		this.fifthLabel = fifthLabel;
		this.sixthLabel = sixthLabel;
		this.seventhLabel = seventhLabel;
		this.infoButton = infoButton;
		this.commercialSwitch = commercialSwitch;
		this.firstPanelLayout = firstPanelLayout;
		this.firstPanelInput = firstPanelInput;
		this.secondPanelLayout = secondPanelLayout;
		this.secondPanelInput = secondPanelInput;
		this.thirdPanelInput = thirdPanelInput;
		this.thirdPanelLayout = thirdPanelLayout;
		this.fourthPanelInput = fourthPanelInput;
		this.fourthPanelLayout = fourthPanelLayout;
		this.fifthPanelInput = fifthPanelInput;
		this.fifthPanelLayout = fifthPanelLayout;
	}
	/**
	 * attachToRoot follows LayoutInflater: when it is true and root is non-null, the inflated view
	 * is added to root. Root may be null, in which case no parent layout parameters are applied.
	 */
	@NonNull
	public static CommercialLayoutBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	/**
	 * Marked deprecated, yet the other overload routes through it; it lets a caller pass its own
	 * binding component instead of the default one.
	 */
	@NonNull
	@Deprecated
	public static CommercialLayoutBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot,
			@Nullable Object bindingComponent) {
		// inflateInternal returns whichever binding the data-binding library maps to
		// R.layout.commercial_layout. That binding is returned as CommercialLayoutBinding, so the
		// mapping has to yield a subclass of this type.
		return ViewDataBinding.inflateInternal(inflater, R.layout.commercial_layout, root, attachToRoot, bindingComponent);
	}
}
