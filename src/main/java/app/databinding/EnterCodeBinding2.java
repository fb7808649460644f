/*
 * Concrete binding for an enter-code screen that has no bound variables. The static table gives
 * each view ID a slot in the array that mapBindings fills. The private constructor hands those
 * slots to EnterCodeBaseBinding in that class's parameter order, and the dirty-flag methods only
 * track whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elnotor.formbay.R;

public class EnterCodeBinding2 extends EnterCodeBaseBinding
{
	private static final ViewDataBinding.IncludedLayouts INCLUDES;

	private static final SparseIntArray VIEWS_WITH_IDS;

	private final RelativeLayout rootLayout;

	/**
	 * Starts with every bit set, so the binding counts as pending from construction; invalidateAll
	 * then narrows the flags to bit 0.
	 */
	private long mDirtyFlags = -1L;

	static
	{
		INCLUDES = null;
		VIEWS_WITH_IDS = new SparseIntArray();
		VIEWS_WITH_IDS.put(R.id.noInternet, 1);
		VIEWS_WITH_IDS.put(R.id.include, 2);
		VIEWS_WITH_IDS.put(R.id.scroll_view, 3);
		VIEWS_WITH_IDS.put(R.id.lbl_enter_code, 4);
		VIEWS_WITH_IDS.put(R.id.lbl_enter_code_description, 5);
		VIEWS_WITH_IDS.put(R.id.txt_code, 6);
		VIEWS_WITH_IDS.put(R.id.btn_continue, 7);
		VIEWS_WITH_IDS.put(R.id.btn_resend_code, 8);
	}

	public EnterCodeBinding2(@Nullable DataBindingComponent bindingComponent,
			@NonNull View root) {
		// An array size of 9 covers slots 0 to 8. Slot 0 is not in the table, and the constructor
		// reads it as the root RelativeLayout.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 9, INCLUDES, VIEWS_WITH_IDS));
	}
	private EnterCodeBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The included layouts in slots 1 and 2 are wrapped with their own bind methods only when
		// mapBindings found them; otherwise null is passed.
		super(bindingComponent, root, 0
		, (android.widget.Button) bindings[7]
		, (android.widget.TextView) bindings[8]
		, bindings[2] != null ? InstallationBinding.bind((android.view.View) bindings[2]) : null
		, (android.widget.TextView) bindings[4]
		, (android.widget.TextView) bindings[5]
		, bindings[1] != null ? NoInternetBinding.bind((android.view.View) bindings[1]) : null
		, (android.widget.ScrollView) bindings[3]
		, (com.elnotor.formbay.editText.CirclePinField) bindings[6]
		);
		this.rootLayout = (android.widget.RelativeLayout) bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(root);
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
			// There are no variables, so any id is reported as accepted and nothing is stored.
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
