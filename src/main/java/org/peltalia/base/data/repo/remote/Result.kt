/*
 * Failure extends Result<Nothing>, so one Failure fits any Result<T>. Because the class is sealed,
 * a when over Success and Failure covers every case.
 */
package org.peltalia.base.data.repo.remote

/**
 * What a call to the content server gives: the decoded document, or the error that stopped it.
 */
sealed class Result<out T>

data class Success<out T>(val data: T) : Result<T>()

data class Failure(val error: Exception) : Result<Nothing>()

/**
 * The server answered with a status other than 2xx.
 */
class HttpException(val responseCode: Int, message: String) : Exception(message)
