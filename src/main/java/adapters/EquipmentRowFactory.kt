/*
 * Builds one equipment summary row from the current cursor row, for a caller that stacks rows in a
 * LinearLayout. Each call inflates a fresh row and fills a holder with its views. It then reads
 * the row's columns, and the type column chooses the icon, the unit after the wattage and which
 * fields are shown. The cursor must already sit on the wanted row, and its position and isLast
 * also drive the header and connector-line display.
 */
package adapters

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.validation.FormUtils
import com.elnotor.formbay.R

class EquipmentRowFactory(private val context: Context) {

    @SuppressLint("Range", "SetTextI18n")
    fun addView(cursor: Cursor, parentLayout: LinearLayout): View {
        // Same as the three-argument form with isHeader false, so header padding and icon hiding
        // are skipped.
        return addView(cursor, parentLayout, false)
    }

    @SuppressLint("Range", "SetTextI18n", "InflateParams")
    fun addView(
        cursor: Cursor,
        parentLayout: LinearLayout,
        isHeader: Boolean
    ): View {
        val rowView = LayoutInflater.from(context).inflate(R.layout.equipment_list_cell, null)
        val holder: EquipmentViewHolder

        if (rowView.tag == null) {
            holder = EquipmentViewHolder()
            holder.parentLayout = rowView.findViewById(R.id.parent_layout)
            holder.equipmentIcon = rowView.findViewById(R.id.equipment_icon)
            holder.verticalLine = rowView.findViewById(R.id.vertical_line)
            holder.txtEquipmentCount = rowView.findViewById(R.id.equipment_count)
            holder.txtEquipmentWattage = rowView.findViewById(R.id.equipment_wattage)
            holder.txtEquipmentBrand = rowView.findViewById(R.id.equipment_brand)
            holder.txtEquipmentSeries = rowView.findViewById(R.id.equipment_series)
            holder.txtEquipmentModel = rowView.findViewById(R.id.equipment_model)
            // The wattage view is tagged with the cursor row index this row was built from.
            holder.txtEquipmentWattage.tag = cursor.position
            rowView.tag = holder
        } else {
            parentLayout.tag = rowView.tag as Int
            holder = rowView.tag as EquipmentViewHolder
        }

        // Header rows get 10 px of top padding on the brand and no connector line; the icon is
        // shown only on cursor row 0 and made INVISIBLE elsewhere, so the row keeps its space and
        // the text stays aligned.
        if (isHeader) {
            holder.txtEquipmentBrand.setPadding(0, 10, 0, 0)
            holder.verticalLine.visibility = View.GONE
            if (cursor.position == 0) {
                holder.equipmentIcon.visibility = View.VISIBLE
            } else {
                holder.equipmentIcon.visibility = View.INVISIBLE
            }
        }

        val size = cursor.getString(cursor.getColumnIndex("tank_size"))
        val quantity =
            cursor.getString(cursor.getColumnIndex("count"))
        val power = cursor.getString(cursor.getColumnIndex("wattage"))
        val brand = cursor.getString(cursor.getColumnIndex("brand"))
        val series =
            cursor.getString(cursor.getColumnIndex("series"))
        val model = cursor.getString(cursor.getColumnIndex("model"))
        val type = cursor.getInt(cursor.getColumnIndex("type"))
        // A null or blank wattage shows as 0, so a panel row with no wattage reads "0 W"; a
        // non-numeric value makes toFloat throw NumberFormatException.
        val roundedPower =
            if (power != null && !power.isBlank()) FormUtils.returnRound(power.toFloat()) else "0"
        // The last cursor row hides its connector line, whether or not it is a header.
        if (cursor.isLast) {
            holder.verticalLine.visibility = View.GONE
        }
        // Equipment type codes: 0 panel, 1 inverter, 2 water heater tank, 3 battery
        when (type) {
            0 -> {
                holder.equipmentIcon.setImageResource(R.drawable.panel_icon)
                holder.txtEquipmentSeries.visibility = View.GONE
                holder.txtEquipmentWattage.text = "$roundedPower W"
            }
            1 -> {
                holder.equipmentIcon.setImageResource(R.drawable.inverter_icon)
                holder.txtEquipmentSeries.visibility = View.VISIBLE
                holder.txtEquipmentWattage.text = "$roundedPower kW"
            }
            3 -> {
                holder.equipmentIcon.setImageResource(R.drawable.battery_icon)
                holder.txtEquipmentSeries.visibility = View.GONE
                holder.txtEquipmentWattage.text = "$roundedPower kWh"
            }
            // A tank row hides its count and series and shows tank_size in litres instead of
            // wattage, with the size hidden on header rows; for example, a tank_size of 315 gives
            // "315 L".
            2 -> {
                holder.txtEquipmentCount.visibility = View.GONE
                holder.equipmentIcon.setImageResource(R.drawable.job_equipment_panel_swh)
                holder.txtEquipmentSeries.visibility = View.GONE
                if (isHeader) {
                    holder.txtEquipmentWattage.visibility = View.GONE
                } else {
                    holder.txtEquipmentWattage.visibility = View.VISIBLE
                }
                holder.txtEquipmentWattage.text = "$size L"
            }
        }
        // These lines run for every type, including codes with no branch above, which keep the
        // layout's default icon and wattage text; a count of 2 reads "2 x".
        holder.txtEquipmentCount.text = "$quantity x"
        holder.txtEquipmentBrand.text = brand
        holder.txtEquipmentSeries.text = series
        holder.txtEquipmentModel.text = model

        return rowView
    }

    private class EquipmentViewHolder {
        lateinit var parentLayout: RelativeLayout
        lateinit var equipmentIcon: ImageView
        lateinit var verticalLine: View
        lateinit var txtEquipmentCount: TextView
        lateinit var txtEquipmentWattage: TextView
        lateinit var txtEquipmentBrand: TextView
        lateinit var txtEquipmentSeries: TextView
        lateinit var txtEquipmentModel: TextView
    }
}
