/*
 * Integer codes that tell an error message from a data message.
 */
package com.fenrinor.manyi.solid;

public class MessageType {
	public final static int GeneralErrorMessage = 0;
	public final static int GeneralDataMessage = 1;
}
