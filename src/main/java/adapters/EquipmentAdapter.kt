/*
 * Binds a list of equipment models to a RecyclerView, with a separate row layout for each kind of
 * equipment. Each model's type field is used directly as the view type. onCreateViewHolder picks
 * the layout and holder class for that type, and onBindViewHolder casts the holder back to the
 * same class and copies brand, model, count and wattage text into it. The list is held as given,
 * so changes to it show only after the owner notifies the adapter.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnotor.formbay.R
import com.elnotor.formbay.models.EquipModelNew

class EquipmentAdapter(private val equipmentList: List<EquipModelNew>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return equipmentList.size
    }

    override fun getItemViewType(position: Int): Int {
        // The model's type becomes the view type unchanged, so a null type throws here, and
        // RecyclerView keeps holders of different types apart.
        return equipmentList[position].type!!
    }

    // View types: 0 panel, 1 inverter, 3 battery
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val equipModel = equipmentList[position]
        // The cast in each branch relies on onCreateViewHolder having built the matching holder
        // class for the same view type; a type with no branch here is left unbound.
        when (holder.itemViewType) {
            0 -> {
                val panelViewHolder = holder as PanelViewHolder
                panelViewHolder.txtPanelBrand.text = equipModel.brand
                panelViewHolder.txtPanelModel.text = equipModel.model
                // Count is shown as its plain decimal string, with no unit.
                panelViewHolder.txtNoOfPanels.text = equipModel.count.toString()
                panelViewHolder.txtPanelRatedPower.text = equipModel.wattage
            }
            1 -> {
                val inverterViewHolder = holder as InverterViewHolder
                inverterViewHolder.txtInverterBrand.text = equipModel.brand
                inverterViewHolder.txtInverterModel.text = equipModel.model
                inverterViewHolder.txtInverterSeries.text = equipModel.series
                inverterViewHolder.txtNoOfInverter.text = equipModel.count.toString()
                inverterViewHolder.txtInverterTotalPower.text = equipModel.wattage
            }
            3 -> {
                val batteryViewHolder = holder as BatteryViewHolder
                batteryViewHolder.batteryBrand.text = equipModel.brand
                batteryViewHolder.batteryModel.text = equipModel.model
                batteryViewHolder.txtNoOfBatteries.text = equipModel.count.toString()
                batteryViewHolder.txtBatteryPower.text = equipModel.wattage
                batteryViewHolder.txtAggregatedSetting.text =
                    if (equipModel.aggregated != null && equipModel.aggregated == 1) "YES" else "NO"
                batteryViewHolder.txtBatterySetting.text =
                    if (equipModel.setting != null && equipModel.setting == 1) "YES" else "NO"
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Types 0 and 1 get their own layouts and every other type, including 2, gets the battery
        // layout; since binding fills only 0, 1 and 3, a type 2 row keeps the layout's default
        // text.
        return when (viewType) {
            0 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.panel_items, parent, false)
                PanelViewHolder(view)
            }
            1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.inverter_items, parent, false)
                InverterViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.battery_items, parent, false)
                BatteryViewHolder(view)
            }
        }
    }

    /**
     * Each holder looks up its text views once when created, so binding does no view searches.
     */
    class PanelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txtPanelBrand: TextView = itemView.findViewById(R.id.txt_panel_make)
        val txtPanelModel: TextView = itemView.findViewById(R.id.txt_panel_model)
        val txtNoOfPanels: TextView = itemView.findViewById(R.id.txt_panel_numbers)
        val txtPanelRatedPower: TextView = itemView.findViewById(R.id.txt_rated_power)
    }

    class InverterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txtInverterBrand: TextView = itemView.findViewById(R.id.txt_inverter_make)
        val txtInverterModel: TextView = itemView.findViewById(R.id.txt_InverterModel)
        val txtInverterSeries: TextView = itemView.findViewById(R.id.txt_InverterSeries)
        val txtNoOfInverter: TextView = itemView.findViewById(R.id.txt_numberof_inverter)
        val txtInverterTotalPower: TextView = itemView.findViewById(R.id.txt_Total_Power)
    }

    class BatteryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val batteryBrand: TextView = itemView.findViewById(R.id.txt_batteryMake)
        val batteryModel: TextView = itemView.findViewById(R.id.txt_batteryModel)
        val txtNoOfBatteries: TextView = itemView.findViewById(R.id.txtNoOfBattery)
        val txtBatteryPower: TextView = itemView.findViewById(R.id.txt_batteryRating)
        val txtAggregatedSetting: TextView = itemView.findViewById(R.id.txt_aggregated_control)
        val txtBatterySetting: TextView = itemView.findViewById(R.id.txt_manufacturerSetting)
    }
}
