/*
 * Base view holder that binds one view model of type T to its item view.
 */
package com.selmenix.android.modules.movie

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class Bindable<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(viewModel: T)
}
