package adapters

import android.content.Context

/**
 * Spinner of the circuit equipment ratings; like the switchboard counts, the first entry is the
 * grey prompt.
 */
class CircuitEquipmentAdapter(context: Context, items: Array<String>) : SwitchboardCountAdapter(context, items)
