package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binds battery_layout_cell_new, the battery cell that job creation adds per battery; it has the
 * views of battery_layout_cell, so it binds them as BatteryBindingImpl does.
 */
public class BatterySetupBinding extends BatteryBindingImpl {
  public BatterySetupBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
