/*
 * Declares a class whose companion object holds no members.
 */
package org.peltalia.one.gdpr

class GdprPolicyValidator {
    companion object {

  }
}
