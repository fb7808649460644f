/*
 * Extends FormbayEditText with every route to the clipboard blocked: long press, text selection,
 * the selection action bar, the context menu's clipboard items and suggestions.
 */
package com.elnotor.formbay.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

/**
 * An input whose text can't be cut, copied or pasted (password and code fields).
 */
class EditTextWithDisableClipboard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle
) : FormbayEditText(context, attrs, defStyleAttr) {

    init {
        isLongClickable = false
        setTextIsSelectable(false)
        // Returning false from onCreateActionMode stops the selection action mode from starting,
        // so no copy or paste bar appears.
        customSelectionActionModeCallback = object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode?, menu: Menu?) = false
            override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?) = false
            override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?) = false
            override fun onDestroyActionMode(mode: ActionMode?) {}
        }
    }

    override fun onTextContextMenuItem(id: Int): Boolean = when (id) {
        // These clipboard ids are refused without acting. Every other menu id goes to the normal
        // handling.
        android.R.id.cut, android.R.id.copy, android.R.id.paste, android.R.id.pasteAsPlainText -> false
        else -> super.onTextContextMenuItem(id)
    }

    /**
     * Returning false disables the suggestions popup on this field.
     */
    override fun isSuggestionsEnabled(): Boolean = false
}
