package adapter

/**
 * One line of the CCEW overview list; itemSelected marks it as done (ticked).
 */
class DemoItem(val message: String) {
    var itemSelected = false
}
