/*
 * Two states of the player view: collapsed or expanded.
 */
package org.peltalia.one.welredor

enum class PlayerState { collapsed, expanded }
