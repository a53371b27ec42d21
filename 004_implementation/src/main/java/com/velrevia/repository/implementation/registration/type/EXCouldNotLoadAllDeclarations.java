/*
 * Exception reporting that some declarations stayed unloaded. It holds every load failure from the
 * final attempt and the declarations still left, and its message joins the causes' messages, each
 * on its own line.
 */
package com.velrevia.repository.implementation.registration.type;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.collections.IIterator_;
import com.velrevia.repository.interFace.chassis.exceptions.EXRepositoryDeclarationInvalid;

public class EXCouldNotLoadAllDeclarations extends Exception {

	private final ICollection_<EXRepositoryDeclarationInvalid> causes;
	private final ICollection_<? extends Object> remainingDeclarationsToLoad;

	public EXCouldNotLoadAllDeclarations(ICollection_<EXRepositoryDeclarationInvalid> causes, ICollection_<? extends Object> remainingDeclarationsToLoad) {
		// The first cause in iteration order becomes the chained cause, so the causes collection
		// must be non-null and non-empty.
		super(causes.iterator().next());
		Assert.checkArgumentBeeingNotNull(causes);
		Assert.checkCollectionToBeNotEmpty(causes);
		Assert.checkArgumentBeeingNotNull(remainingDeclarationsToLoad);
		Assert.checkCollectionToBeNotEmpty(remainingDeclarationsToLoad);
		this.causes = causes;
		this.remainingDeclarationsToLoad = remainingDeclarationsToLoad;
	}
	
	public ICollection_<EXRepositoryDeclarationInvalid> getCauses() {
		return causes;
	}

	public ICollection_<? extends Object> getRemainingDeclarationsToLoad() {
		return remainingDeclarationsToLoad;
	}

	@Override
	public String getMessage() {
		// Each cause's message is followed by a newline; for example, causes with messages "a" and
		// "b" give "a\nb\n".
		final StringBuffer messageBuffer = new StringBuffer();
		final IIterator_<EXRepositoryDeclarationInvalid> i = getCauses().iterator();
		while (i.hasNext()) {
			final EXRepositoryDeclarationInvalid currentException = i.next();
			messageBuffer.append(currentException.getMessage());
			messageBuffer.append("\n");
		}
		return messageBuffer.toString();
	}
}
