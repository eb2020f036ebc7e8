package com.selmenix.android.api.remote

/**
 * A movie entry whose identity is its id alone, and whose string form is its title, or empty when
 * the title is null.
 */
data class MovieData(
        val id: Long = 0,
        val movie: String? = null,
        val url: String? = null,
        val snapshotId: Long = -1)
{
        override fun toString(): String = movie.orEmpty()

        override fun equals(other: Any?): Boolean {
                return if (other is MovieData) id == other.id else false
        }

        override fun hashCode(): Int = 31 + id.hashCode()

}
