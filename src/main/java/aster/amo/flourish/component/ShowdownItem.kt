/*
 * Component value that attaches one string id to an item stack.
 */
package aster.amo.flourish.component

data class ShowdownItem(val showdownItem: String)
