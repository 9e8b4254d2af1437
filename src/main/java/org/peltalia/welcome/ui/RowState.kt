/*
 * Immutable row data: a numeric id with title and subtitle text.
 */
package org.peltalia.welcome.ui

data class RowState(
  val id: Int,
  val title: String,
  val subtitle: String
)
