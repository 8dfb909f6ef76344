/*
 * Declares an AlertDialog subclass that adds no members and passes a null context to its
 * superclass constructor.
 */
package com.navercorp.nid.login.popup

import androidx.appcompat.app.AlertDialog

class PopupDialogBase protected constructor() : AlertDialog(null)
