/*
 * Binds a fixed list of ID strings to RecyclerView rows, one row per entry. Each row's holder
 * receives the activity, its ID and the login callback. Which binding variant is used depends on
 * the current login state.
 */
package com.navercorp.nid.login.simple

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.nid.login.NidLoginManager
import com.navercorp.nid.login.callback.LogoutEventCallback
import login.callback.LoginCallback
import app.layout.binding.SimpleLoginIdItemBinding

class SimpleIdAdapter(
    private val activity: Activity,
    private val idList: List<String>,
    private val simpleIdCallback: LoginCallback,
    private val logoutCallback: LogoutEventCallback?
) : RecyclerView.Adapter<SimpleLoginItemViewHolder>() {

    override fun onBindViewHolder(holder: SimpleLoginItemViewHolder, position: Int) {
        val id = idList[position]
        // Rows use bindAccountWithDelete when no one is logged in or when logoutCallback is null.
        // Only a logged-in state with a non-null logoutCallback uses bindAccount, which also
        // receives that callback.
        if (NidLoginManager.isLoggedIn().not() || logoutCallback == null) {
            holder.bindAccountWithDelete(activity, id, simpleIdCallback)
        } else {
            holder.bindAccount(activity, id, simpleIdCallback, logoutCallback)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleLoginItemViewHolder {
        val binding = SimpleLoginIdItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SimpleLoginItemViewHolder(binding)
    }

    override fun getItemCount() = idList.size

    companion object
}
