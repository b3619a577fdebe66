/*
 * Saves Java-serialized objects to files in the app's private storage through one shared instance,
 * and reads them back. Each public call opens its file and puts a file stream and an object stream
 * in the shared fields. It does its work, then closeOutput or closeInput closes both and sets them
 * to null. Lists are stored as an int count followed by that many objects, so writeArrayList and
 * readArrayList must be used as a pair on the same file.
 */
package com.fenrinor.manyi.solid;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.util.ArrayList;

public class CacheHelper {
	
	/**
	 * Built by the first getInstance call, which fixes its Context; later calls return it whatever
	 * Context they pass.
	 */
	private static CacheHelper instance=null;
	
	private FileInputStream fileInput=null;
	private FileOutputStream fileOutput=null;
	private ObjectOutputStream objectOutput=null;
	private ObjectInputStream objectInput=null;
	
	private Context context=null;
	
	private CacheHelper(Context ctx) {
		context=ctx;
	}
	
	public static CacheHelper getInstance(Context ctx) {
		if(instance==null) {
			synchronized(CacheHelper.class) {
				// The second check inside the lock stops two threads that both saw null from
				// building two instances.
				if(instance==null) {
					instance=new CacheHelper(ctx);
				}
			}
		}
		return instance;
	}
	
	private void closeOutput() {
		try {
			objectOutput.flush();
			fileOutput.flush();
			objectOutput.close();
			objectOutput=null;
			fileOutput.close();
			fileOutput=null;
		}catch(IOException e) {
			e.printStackTrace();
		}
	}
	
	private void closeInput() {
		try {
			objectInput.close();
			objectInput=null;
			fileInput.close();
			fileInput=null;
		}catch(IOException e) {
			e.printStackTrace();
		}
	}
	
public void writeObject(String filename,Object obj) {
		
		try {
			// MODE_PRIVATE replaces any existing file of this name; objects must be Serializable
			// or writeObject throws, and the error is only printed.
			fileOutput=context.openFileOutput(filename, Context.MODE_PRIVATE);
			objectOutput=new ObjectOutputStream(fileOutput);
			objectOutput.writeObject(obj);
			closeOutput();
		}catch(IOException e) {
			e.printStackTrace();
		}
	}
	
	
	public Object readObject(String filename) {
		Object result=null;
		try {
			// A missing file raises FileNotFoundException, an IOException, so the method returns
			// null.
			fileInput=context.openFileInput(filename);
			objectInput=new ObjectInputStream(fileInput);
			result=objectInput.readObject();
			closeInput();
		}catch(OptionalDataException e) {
			e.printStackTrace();
		}catch(ClassNotFoundException e) {
			e.printStackTrace();
		}catch(IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	@SuppressWarnings("unchecked")
	public <T> void writeArrayList(String filename,ArrayList<T> list) {
		
		int count=list.size();
		
		try {
			fileOutput=context.openFileOutput(filename, Context.MODE_PRIVATE);
			objectOutput=new ObjectOutputStream(fileOutput);
			objectOutput.writeInt(count);
			for(int i=0;i<count;i++) {
				objectOutput.writeObject(list.get(i));
			}
			closeOutput();
		}catch(IOException e) {
			e.printStackTrace();
		}
	}
	
	@SuppressWarnings("unchecked")
	public <T> void readArrayList(String filename,ArrayList<T> list) {
		try {
			fileInput=context.openFileInput(filename);
			objectInput=new ObjectInputStream(fileInput);
			int count=objectInput.readInt();
			for(int i=0;i<count;i++) {
				// Items are added to the caller's list without clearing it, so items read before a
				// failure stay there.
				list.add((T)objectInput.readObject());
			}
			closeInput();
		}catch(OptionalDataException e) {
			e.printStackTrace();
		}catch(ClassNotFoundException e) {
			e.printStackTrace();
		}catch(IOException e) {
			
			e.printStackTrace();
		}
		
		
	}
	
}
