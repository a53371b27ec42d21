/*
 * Stands in for a transaction action that would change authorization from a parameter map: every
 * method except getName calls Assert.unsupportedOperation, and execute and rollback contain
 * nothing else.
 */
package com.velrevia.repository.implementation.transactions.actions;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.transactions.AbstractElementaryAction;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.dataaccess.IRepositorySnapshotRW;

import java.util.Map;

public class REAModifyAuthorization extends AbstractElementaryAction {

    /**
     * Held as given; no method of this class reads it.
     */
    Map parameters;

    public REAModifyAuthorization(Map parameters) {

        this.parameters = parameters;
        Assert.unsupportedOperation();
    }

    public void execute(IRepositorySnapshotRW snapshot) throws EXNotReproducibleSnapshot {
        Assert.unsupportedOperation();
    }

    public void rollback(IRepositorySnapshotRW snapshot) throws EXNotReproducibleSnapshot {
        Assert.unsupportedOperation();
    }

    public String getName() {
        return "Modify Authorization Action"; //$NON-NLS-1$
    }

    public Object clone() throws CloneNotSupportedException {
        // Assert.unsupportedOperation runs before super.clone is reached.
        Assert.unsupportedOperation();
        return super.clone();
    }
}
