/*
 * Concrete binding with no variables for a screen whose views include eight direction buttons, a
 * SwitchButton and two FormbayEditText fields, extending InstExtensionBinding. mapBindings fills a
 * 24-slot array from the ID table. The private constructor reorders those slots into the
 * superclass's parameter order and requests an initial rebind. The dirty-flag methods only record
 * whether that rebind has run yet.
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

public class NoOfPanelsBinding extends InstExtensionBinding
{
	private static final ViewDataBinding.IncludedLayouts INCLUDES;

	private static final SparseIntArray VIEWS_WITH_IDS;

	private final ConstraintLayout rootLayout;

	/**
	 * All bits are set at first, so hasPendingBindings is true until executeBindings clears the
	 * flags.
	 */
	private long mDirtyFlags = -1L;

	static
	{
		INCLUDES = null;
		VIEWS_WITH_IDS = new SparseIntArray();
		VIEWS_WITH_IDS.put(R.id.scroll_view, 1);
		VIEWS_WITH_IDS.put(R.id.main_layout, 2);
		VIEWS_WITH_IDS.put(R.id.NoOfPanel_Layout, 3);
		VIEWS_WITH_IDS.put(R.id.lbl_NoOfPanels, 4);
		VIEWS_WITH_IDS.put(R.id.txt_NoOfPanel, 5);
		VIEWS_WITH_IDS.put(R.id.lbl_installation_type_direction, 6);
		VIEWS_WITH_IDS.put(R.id.inst_type_direction_layout, 7);
		VIEWS_WITH_IDS.put(R.id.compass_layout_img, 8);
		VIEWS_WITH_IDS.put(R.id.btn_n_west, 9);
		VIEWS_WITH_IDS.put(R.id.btn_s_west, 10);
		VIEWS_WITH_IDS.put(R.id.btn_s_east, 11);
		VIEWS_WITH_IDS.put(R.id.btn_n_east, 12);
		VIEWS_WITH_IDS.put(R.id.btn_north, 13);
		VIEWS_WITH_IDS.put(R.id.btn_south, 14);
		VIEWS_WITH_IDS.put(R.id.btn_east, 15);
		VIEWS_WITH_IDS.put(R.id.btn_west, 16);
		VIEWS_WITH_IDS.put(R.id.layout_existing_system, 17);
		VIEWS_WITH_IDS.put(R.id.lbl_installed_with_existing_system, 18);
		VIEWS_WITH_IDS.put(R.id.toggle_existing_system, 19);
		VIEWS_WITH_IDS.put(R.id.lbl_comments, 20);
		VIEWS_WITH_IDS.put(R.id.txt_comments, 21);
		VIEWS_WITH_IDS.put(R.id.txt_comment_box, 22);
		VIEWS_WITH_IDS.put(R.id.txt_e_g, 23);
	}

	public NoOfPanelsBinding(@Nullable DataBindingComponent bindingComponent,
			@NonNull View root) {
		// Slots in the table run from 1 to 23, so 24 covers them plus slot 0, which the
		// constructor reads as the root ConstraintLayout.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 24, INCLUDES, VIEWS_WITH_IDS));
	}
	private NoOfPanelsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The eight buttons sit in slots 9 to 16 but are passed in the order 15, 12, 9, 13, 11,
		// 10, 14, 16, so btn_east comes first and btn_west last. A wrong slot here would wire a
		// different button without any compile error.
		super(bindingComponent, root, 0
		, (android.widget.RelativeLayout) bindings[3]
		, (android.widget.Button) bindings[15]
		, (android.widget.Button) bindings[12]
		, (android.widget.Button) bindings[9]
		, (android.widget.Button) bindings[13]
		, (android.widget.Button) bindings[11]
		, (android.widget.Button) bindings[10]
		, (android.widget.Button) bindings[14]
		, (android.widget.Button) bindings[16]
		, (android.widget.ImageView) bindings[8]
		, (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
		, (android.widget.RelativeLayout) bindings[17]
		, (android.widget.TextView) bindings[20]
		, (android.widget.TextView) bindings[6]
		, (android.widget.TextView) bindings[18]
		, (android.widget.TextView) bindings[4]
		, (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
		, (android.widget.ScrollView) bindings[1]
		, (com.formbay.materialdesign.switchbutton.SwitchButton) bindings[19]
		, (com.elnotor.formbay.widgets.FormbayEditText) bindings[22]
		, (android.widget.TextView) bindings[21]
		, (android.widget.TextView) bindings[23]
		, (com.elnotor.formbay.widgets.FormbayEditText) bindings[5]
		);
		this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

		@Override
		public void invalidateAll() {
			// The lock keeps this write consistent with the read in hasPendingBindings and the
			// clear in executeBindings when those are called from different threads.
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
			// There are no variables; any id is reported as accepted and nothing is kept.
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
			// No observable fields are registered, so every change is reported as not handled.
			switch (localFieldId) {
				default :
			return false;
			}
	}

}
