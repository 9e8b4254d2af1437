/*
 * Regex replacement lambda that removes each match by returning an empty string.
 */
package p.haeg.adapter

import kotlin.text.MatchResult

val HTMLResourceReplacement = { matchResult: MatchResult ->
    matchResult.value.replace(matchResult.value, "")
}
