/*
 * Concrete binding with no variables for a form of radio buttons and checkbox rows, extending
 * OptionsBaseBinding. mapBindings fills a 27-slot array from the ID-to-slot table. The private
 * constructor passes those slots to the superclass in its own parameter order and wraps the header
 * include with HeaderBinding.bind. It then clears tags and requests an initial rebind, and the
 * dirty-flag methods only record whether that rebind is still pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.R;

public class InstallationFormBinding2 extends OptionsBaseBinding
{
	private static final ViewDataBinding.IncludedLayouts INCLUDES;

	private static final SparseIntArray VIEWS_WITH_IDS;

	private final ConstraintLayout rootLayout;

	private long mDirtyFlags = -1L;

	static
	{
		INCLUDES = null;
		VIEWS_WITH_IDS = new SparseIntArray();
		// The table starts at slot 2. Slot 0 is read as the root ConstraintLayout, and slot 1,
		// which has no ID here, is passed as a RelativeLayout argument.
		VIEWS_WITH_IDS.put(R.id.installation_work_header, 2);
		VIEWS_WITH_IDS.put(R.id.scroll_layout, 3);
		VIEWS_WITH_IDS.put(R.id.type_of_inst_layout, 4);
		VIEWS_WITH_IDS.put(R.id.lbl_type_of_installation, 5);
		VIEWS_WITH_IDS.put(R.id.btn_inst_type_layout, 6);
		VIEWS_WITH_IDS.put(R.id.rd_residential, 7);
		VIEWS_WITH_IDS.put(R.id.rd_commercial, 8);
		VIEWS_WITH_IDS.put(R.id.conditions_layout, 9);
		VIEWS_WITH_IDS.put(R.id.lbl_special_condition_for_work, 10);
		VIEWS_WITH_IDS.put(R.id.lbl_items_completed, 11);
		VIEWS_WITH_IDS.put(R.id.layout_over_the_amps, 12);
		VIEWS_WITH_IDS.put(R.id.lbl_over_the_amps, 13);
		VIEWS_WITH_IDS.put(R.id.checkbox_over_amps, 14);
		VIEWS_WITH_IDS.put(R.id.layout_high_voltage, 15);
		VIEWS_WITH_IDS.put(R.id.lbl_high_voltage, 16);
		VIEWS_WITH_IDS.put(R.id.checkbox_high_volt, 17);
		VIEWS_WITH_IDS.put(R.id.layout_hazardous_area, 18);
		VIEWS_WITH_IDS.put(R.id.lbl_hazardous_area, 19);
		VIEWS_WITH_IDS.put(R.id.checkbox_hazardous_area, 20);
		VIEWS_WITH_IDS.put(R.id.layout_generator, 21);
		VIEWS_WITH_IDS.put(R.id.lbl_generator, 22);
		VIEWS_WITH_IDS.put(R.id.checkbox_generator, 23);
		VIEWS_WITH_IDS.put(R.id.layout_unmetered_supply, 24);
		VIEWS_WITH_IDS.put(R.id.lbl_unmetered_supply, 25);
		VIEWS_WITH_IDS.put(R.id.checkbox_unmetered_supply, 26);
	}

	public InstallationFormBinding2(@Nullable DataBindingComponent bindingComponent,
			@NonNull View root) {
		// The size 27 must exceed the largest slot in the table, which is 26; adding a view means
		// adding a slot and raising this count.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 27, INCLUDES, VIEWS_WITH_IDS));
	}
	private InstallationFormBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Arguments follow the superclass order, not slot order. For example,
		// R.id.checkbox_generator maps to slot 23, which is the second argument, a CheckBox, while
		// slot 6, the btn_inst_type_layout RadioGroup, comes first.
		super(bindingComponent, root, 0
		, (android.widget.RadioGroup) bindings[6]
		, (android.widget.CheckBox) bindings[23]
		, (android.widget.CheckBox) bindings[20]
		, (android.widget.CheckBox) bindings[17]
		, (android.widget.CheckBox) bindings[14]
		, (android.widget.CheckBox) bindings[26]
		, (android.widget.RelativeLayout) bindings[9]
		, bindings[2] != null ? HeaderBinding.bind((android.view.View) bindings[2]) : null
		, (android.widget.RelativeLayout) bindings[21]
		, (android.widget.RelativeLayout) bindings[18]
		, (android.widget.RelativeLayout) bindings[15]
		, (android.widget.RelativeLayout) bindings[12]
		, (android.widget.RelativeLayout) bindings[24]
		, (android.widget.TextView) bindings[22]
		, (android.widget.TextView) bindings[19]
		, (android.widget.TextView) bindings[16]
		, (android.widget.TextView) bindings[11]
		, (android.widget.TextView) bindings[13]
		, (android.widget.TextView) bindings[10]
		, (android.widget.TextView) bindings[5]
		, (android.widget.TextView) bindings[25]
		, (android.widget.RelativeLayout) bindings[1]
		, (android.widget.RadioButton) bindings[8]
		, (android.widget.RadioButton) bindings[7]
		, (android.widget.ScrollView) bindings[3]
		, (android.widget.RelativeLayout) bindings[4]
		);
		// Clears the tag on the superclass field layoutSeven, as is then done for the root layout.
		this.layoutSeven.setTag(null);
		this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		// setRootTag marks the root view with this binding so that the binding can later be
		// retrieved from the view.
		setRootTag(root);
		// Schedules the first executeBindings call; until it runs, hasPendingBindings returns
		// true.
		invalidateAll();
	}

		@Override
		public void invalidateAll() {
			synchronized(this) {
					mDirtyFlags = 0x1L;
			}
			requestRebind();
	}

		@Override
		public boolean hasPendingBindings() {
			synchronized(this) {
					if (mDirtyFlags != 0) {
						return true;
					}
				}
			return false;
	}

		@Override
		public boolean setVariable(int variableId, @Nullable Object variable) {
			// There are no variables, so every id is reported as accepted without storing
			// anything.
			return true;
	}

		@Override
		protected void executeBindings() {
			synchronized(this) {
					mDirtyFlags = 0;
				}
		}
		
		@Override
		protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
			switch (localFieldId) {
				default :
			return false;
			}
	}

}
