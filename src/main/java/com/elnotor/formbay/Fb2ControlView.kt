/*
 * Shows the fields of one form section as input controls, one view per field. setupViewFields
 * picks the section whose id equals sectionId and indexes its fields in a LinkedHashMap and a
 * SparseArray. Both are filled in the same loop, so they stay the same size. Every onResume clears
 * the container and builds all controls again from those fields. updateViewVisibility later shows
 * or hides a control by its field id.
 */
package com.elnotor.formbay

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import app.fields.FieldControlFactory
import app.form.model.FormField
import app.form.model.FormSection

class Fb2ControlView : BaseControlView() {
    private lateinit var tvHeader: TextView
    private var isTodoJobPressed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fb2_control_view)
        getWindow().getDecorView().setBackgroundColor(Color.WHITE)
        setupTitleBarUI()
        initControls()
        readIntentExtras()
        initFormData()
        hideRefreshButton()
        setTabletDesign(60, 0)
        btnNotification!!.setBackgroundResource(R.drawable.preview_button_selector)
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    override fun onResume() {
        // Cleared on each resume and set only by cancelAndExit, just before it triggers back
        // navigation.
        isTodoJobPressed = false
        super.onResume()
        // When offline, onConnectionLost runs before the controls are rebuilt.
        if (!isNetworkAvailable) {
            onConnectionLost()
        }
        populateControls()
    }

    private fun initControls() {
        contentLayout = findViewById<LinearLayout>(R.id.controlContainer)
        tvHeader = findViewById(R.id.txtFormid2)
        if (!isPhone(this)) {
            tvHeader.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    private fun populateControls() {
        tvHeader.text = sectionName
        contentLayout!!.removeAllViews()
        if (fieldsById != null) {
            for (index in 0..<fieldsById!!.size()) {
                // Index i takes the i-th field in insertion order from fieldMap, which matches the
                // order of the section's field list.
                val field: FormField = fieldMap.values.toTypedArray()[index] as FormField
                field.setFinalized(this.isFinalized)
                val _v: View = FieldControlFactory.getControlView(field, this, layoutInflater)!!
                // The view id equals the field id, so updateViewVisibility can find this control
                // with findViewById.
                _v.setId(field.get_fieldid())
                contentLayout!!.addView(_v)
            }
        }
        focusEditText.requestFocus()
    }

    private fun cancelAndExit() {
        isTodoJobPressed = true
        onBackPress()
    }

    override fun formbayNotificationButtonPressed() {
        cancelAndExit()
    }

    override fun setupViewFields() {
        for (sect: FormSection in formData!!.sections!!) {
            // The first section with a matching id wins.
            if (sect.id == sectionId) {
                formSection = sect
                break
            }
        }
        // index the section's fields by id, keeping their order for display
        fieldsById = SparseArray()
        fieldMap = LinkedHashMap()
        for (field: FormField in formSection.fields!!) {
            prepareField(field)
            // If two fields share an id, the later one replaces the earlier one in both maps. In
            // the LinkedHashMap it keeps the earlier one's position.
            fieldMap.put(field.get_fieldid(), field)
            fieldsById.append(field.get_fieldid(), field)
        }
    }


    override fun updateViewVisibility(field: FormField, value: Any?) {
        // The control can be null before populateControls has run. The field's hidden flag is
        // still updated and is used on the next rebuild.
        val control = contentLayout!!.findViewById<View>(field.get_fieldid())
        if (value != null) {
            // Only a value whose text equals "true", ignoring case, shows the control. "TRUE"
            // shows it, while "1" or "yes" hides it. A null value also clears the field's value.
            if (value.toString().toBoolean()) {
                field.set_isHidden(false)
                control?.visibility = View.VISIBLE
            } else {
                field.set_isHidden(true)
                control?.visibility = View.GONE
            }
        } else {
            field.set_isHidden(true)
            field.value = null
            control?.visibility = View.GONE
        }
    }
}
