/*
 * Provides the base for number repository data types. Its nested exception reports a rejected
 * number as one of the three diagnostic codes, and its message shows the raw code, for example
 * "Value Diagnostics: 3" for VALUE_IS_TOO_HIGH.
 */
package com.velrevia.repository.lib.high.registration.data.lib;

import com.velrevia.repository.lib.high.registration.data.AbstractRepositoryDataType;
import com.velrevia.repository.lib.high.registration.data.lib.exceptions.EXValueInvalid;

public abstract class AbstractRepositoryDataTypeNumber extends AbstractRepositoryDataType {
	
	
	public static class EXNumberValueInvalid extends EXValueInvalid {
		public static final int VALUE_IS_OK 	= 1;
		public static final int VALUE_IS_TOO_LOW 	= 2;
		public static final int VALUE_IS_TOO_HIGH 	= 3;
		
		private  final int valueDiagnostics;
		
		/**
		 * The code is stored as given and is not checked against the three constants.
		 */
		public EXNumberValueInvalid(int valueDiagnostics) {
			this.valueDiagnostics = valueDiagnostics;
		}
		
		public int getValueDiagnostics() {
			return this.valueDiagnostics;
		}

		@Override
		public String getMessage() {
			return new StringBuffer().append("Value Diagnostics: ").append(this.valueDiagnostics).toString();
		}
	}
}
