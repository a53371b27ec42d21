/*
 * Bundles several per-module-type load failures into one exception; the first becomes the Java
 * cause and getMessage lists the message of every cause.
 */
package com.velrevia.repository.interFace.chassis.exceptions;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.collections.IIterator_;

public class EXCouldNotLoadAllDependentModuleTypes extends Exception {

	private final ICollection_<EXCouldNotLoadDependentModuleType> causes;

	public EXCouldNotLoadAllDependentModuleTypes(ICollection_<EXCouldNotLoadDependentModuleType> causes) {
		// The first element is taken as the cause before the Assert checks run, so a null
		// collection fails at the iterator call rather than in Assert.
		super(causes.iterator().next());
		Assert.checkArgumentBeeingNotNull(causes);
		Assert.checkCollectionToBeNotEmpty(causes);
		this.causes = causes;
	}

	public ICollection_<EXCouldNotLoadDependentModuleType> getCauses() {
		return causes;
	}
	
	@Override
	public String getMessage(){
		// Each cause message is followed by a newline, so causes with messages a and b give
		// "a\nb\n"; a null message is appended as the text null.
		StringBuffer message = new StringBuffer();
		for(IIterator_<EXCouldNotLoadDependentModuleType> i = getCauses().iterator(); i.hasNext(); ){
			EXCouldNotLoadDependentModuleType currentException = i.next();
			message.append(currentException.getMessage()).append("\n");
		}
		return message.toString();
	}
}
