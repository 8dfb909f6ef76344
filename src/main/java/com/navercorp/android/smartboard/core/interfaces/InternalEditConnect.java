/*
 * Declares internal-edit callbacks for clearing composition, completing input, deleting a
 * selection and view touches, plus a setter receiving the InternalInputConnect and InternalEdit
 * pair.
 */
package com.navercorp.android.smartboard.core.interfaces;

import com.navercorp.android.smartboard.core.inputconnect.InternalEdit;
import com.navercorp.android.smartboard.core.inputconnect.InternalInputConnect;

public interface InternalEditConnect {

    void onClearComposing();

    void onCompleteInput();

    void setInternalInputConnection(
            InternalInputConnect internalInputConnect,
            InternalEdit internalEdit);

    void onDeleteSelection();

    void onViewTouched();
}
