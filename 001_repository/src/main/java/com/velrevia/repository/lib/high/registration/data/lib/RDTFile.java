package com.velrevia.repository.lib.high.registration.data.lib;

import com.velrevia.lib.codec.data.EXDataCreationFailed;
import com.velrevia.lib.codec.data.IDataType;
import com.velrevia.lib.codec.data.lib.DTString;
import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.To;
import com.velrevia.lib.java.collections.HashSet_;
import com.velrevia.lib.java.collections.IHasher_;
import com.velrevia.lib.java.collections.ISetRW_;
import com.velrevia.lib.java.collections.ISet_;
import com.velrevia.lib.java.collections.formatters.VelreviaCollectionFormatter;
import com.velrevia.lib.resource.IStreamResource;
import com.velrevia.lib.resource.JvmExternalResourceInteractionException;
import com.velrevia.lib.stringtools.StringUtil;
import com.velrevia.repository.interFace.data.data.IRepositoryData;
import com.velrevia.repository.interFace.data.file.IRepositoryFileID;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectSample;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.dataaccess.IRepositoryFile;
import com.velrevia.repository.interFace.dataaccess.IRepositoryFileArchive;
import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.interFace.declaration.type.data.IRepositoryDataTypeID;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataEqualComparator;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataHasher;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataOrderComparator;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataType;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataTypeFile;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataTypeParameters;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataTypeRegistration;
import com.velrevia.repository.lib.high.declaration.type.IARCWAYPlatformNameSpace;
import com.velrevia.repository.lib.high.registration.data.AbstractRepositoryDataType;
import com.velrevia.repository.lib.high.registration.data.RepositoryDataTypeID;
import com.velrevia.repository.lib.high.registration.data.RepositoryDataTypeParameters;
import com.velrevia.repository.lib.high.registration.data.lib.exceptions.EXValueInvalid;

import java.util.WeakHashMap;

/**
 * This data type represents a file with large data.
 * <br><br>
 * The data value is a file ID held by the archive; use the wrapping methods
 * {@link #loadFileIntoTemporaryStorage(IStreamResource, IRepositoryFileArchive)},
 * {@link #removeFileFromTemporaryStorage(IRepositoryData, IRepositoryFileArchive)} and
 * {@link #dataToRepositoryFile(IRepositoryData, IRepositoryFileArchive)} to access it.
 * <br>
 * <br>
 *
 *
 * Data of this type are not transaction safe, that is, data of these data types that have been changed throughout a transaction,
 * cannot be re-set to their original value when the transaction is rolled back.
 *
 *
 * @see IRepositoryDataTypeFile
 * @see IRepositoryFileArchive
 * @see IRepositoryFile
 * @see IRepositoryFileID
 */
public class RDTFile extends AbstractRepositoryDataType implements IRepositoryDataTypeFile, IARCWAYPlatformNameSpace {
   
   // static data type ID for this data type
   public static final RepositoryDataTypeID DATA_TYPE_ID   = new RepositoryDataTypeID(IARCWAYPlatformNameSpace.VELREVIA_PLATFORM_NAMESPACE,  new KeySegment("file"));
   
   // weak hash map of file IDs by their canonical string, looked up when data is imported.
   private static WeakHashMap<String, IRepositoryFileID> weakHashMap = new WeakHashMap<String, IRepositoryFileID>();
   
   
   
   // we are a singleton
   private static RDTFile singleton;

   
   /**
    * Returns the one shared instance, created on the first call; RepositoryDataTypeRegistration
    * hands out this same instance. Data.getDataType returns this instance and dataToFileID asserts
    * against it, so a second instance would break that assert.
    */
   public static synchronized RDTFile getInstance(){
      if(singleton == null){
         singleton = new RDTFile();
      }
      return singleton;
   }


   /**
    * One object serves as equal comparator, hasher and order comparator, so equality, hash and
    * order all rest on the same canonical string.
    */
   private final Comparator comparator = new Comparator();


   private RDTFile() {
      super();
   }

   @Override
   public IRepositoryDataTypeID getRepositoryDataTypeID() {
      return DATA_TYPE_ID;
   }

   @Override
   public Class<? extends IRepositoryDataTypeParameters> getRepositoryDataTypeParemtersType() {
      return Parameters.class;
   }

   public boolean isSetAlways(IRepositoryDataTypeParameters parameters){
      // The parameters must be of class Parameters; other implementations fail the cast.
      Parameters typedParameters = (Parameters) parameters;
      return typedParameters.isSetAlways();
   }

   /**
    * This method wraps a call to {@link IRepositoryFileArchive#loadFileIntoTemporaryStorage(IStreamResource)}
    *
    * @return a data object holding the ID of the loaded file, or holding null if value is null
    */
   public IRepositoryData loadFileIntoTemporaryStorage( IStreamResource value, IRepositoryFileArchive fileArchive) throws  JvmExternalResourceInteractionException {
      // A null stream never reaches the archive; the result is data holding a null ID.
      final IRepositoryFileID repositoryFileID;
      if (value!=null) {
         repositoryFileID = fileArchive.loadFileIntoTemporaryStorage(value);
      } else {
         repositoryFileID = null;
      }
      return new Data(repositoryFileID);
   }

   /**
    * This method wraps a call to {@link IRepositoryFileArchive#loadFileIntoTemporaryStorage(IStreamResource,
    * com.velrevia.repository.interFace.data.file.IRepositoryFileID, com.velrevia.repository.interFace.data.object.IRepositoryObjectSample, long)}
    *
    * @return the result of the wrapped call
    */
   public boolean loadFileIntoTemporaryStorage( IStreamResource value, IRepositoryData originalFileReference, IRepositoryObjectSample sourceCreationSnapshotInformation, long sourceCreationDate, IRepositoryFileArchive fileArchive) throws JvmExternalResourceInteractionException  {
      // Unlike the single-stream overload, the stream must not be null. The original reference
      // must be data of this type.
      Assert.checkObjectArgumentToBeInstanceOf(originalFileReference, Data.class);
      Assert.checkArgumentBeeingNotNull(value);
      return fileArchive.loadFileIntoTemporaryStorage(value, ((Data)originalFileReference).getValue(), sourceCreationSnapshotInformation, sourceCreationDate);
   }


   /**
    * This method wraps a call to {@link IRepositoryFileArchive#removeFileFromTemporaryStorage(
    *IRepositoryFileID)}
    *
    * @param data data object containing a file ID to be removed from temporary storage. The file ID
    * can be null, in which case nothing is removed.
    */
   public void removeFileFromTemporaryStorage(IRepositoryData data, IRepositoryFileArchive fileArchive) {
      // Data holding a null ID is a no-op, so the default value can be passed safely.
      IRepositoryFileID repositoryFileID = dataToFileID(data);
      if (repositoryFileID!=null) {
         fileArchive.removeFileFromTemporaryStorage(repositoryFileID);
      }
   }


   @Override
   public IRepositoryData createDefaultValue(IRepositoryDataTypeParameters parameters) {
      return createData(null);
   }

   
   public IRepositoryData createData(IRepositoryFileID value){
      return new Data(value);
   }

   @Override
   public void snapData( IRepositoryData repositoryData, IRepositoryDataTypeParameters parameters) {
      // data objects of this type are not transaction safe.
   }

   @Override
   public void snapAndCheckData( IRepositoryData repositoryData, IRepositoryDataTypeParameters parameters) throws EXValueNotSet, EXValueInvalid {
      ((Data) repositoryData).checkData((Parameters) parameters);
   }


   @Override
   public void checkData( IRepositoryData repositoryData, IRepositoryDataTypeParameters parameters) throws EXValueNotSet, EXValueInvalid {
      ((Data) repositoryData).checkData((Parameters) parameters);
   }

   
   /**
    * This method wraps a call to {@link IRepositoryFileArchive#getRepositoryFile(IRepositoryFileID)}
    *
    * @param data data object containing a file ID
    * @return the repository file, if the file ID is not null, otherwise
    * null.
    * @throws EXNotReproducibleSnapshot if the archive could not provide the file.
    */
   public IRepositoryFile dataToRepositoryFile( IRepositoryData data, IRepositoryFileArchive fileArchive) throws EXNotReproducibleSnapshot {
      // A null ID returns null without asking the archive, so EXNotReproducibleSnapshot can only
      // come from the archive call.
      final IRepositoryFileID repositoryFileID = dataToFileID(data);
      if (repositoryFileID!=null) {
         return fileArchive.getRepositoryFile(repositoryFileID);
      } else {
         return null;
      }
   }

   @Override
   public IRepositoryFileID dataToFileID( IRepositoryData data) {
      // Data of another type fails the cast with ClassCastException. The assert only runs with
      // assertions enabled.
      Data typedData = (Data) data;
      assert typedData.getDataType()==this;
      return typedData.getValue();
   }


   @Override
   public IRepositoryDataEqualComparator getEqualComparator() {
      return comparator;
   }

   @Override
   public IRepositoryDataHasher getHasher() {
     return comparator;
   }
   
   @Override
   public IRepositoryDataOrderComparator getOrderComparator() {
      return comparator;
   }   

   
   
   
   
   
   @Override
   public IDataType createDataTypeOfRepositoryData(IRepositoryDataTypeParameters dataTypeParameters, boolean withPortableLoading) {
      return new DataType(dataTypeParameters, withPortableLoading);
   }
   



   // inner class implementing the IDataType interface for this data type
   private class DataType extends DTString {
      private final IRepositoryDataTypeParameters repositoryDataTypeParameters;
      private final boolean withPortableLoading; 

      private DataType(IRepositoryDataTypeParameters repositoryDataTypeParameters, boolean withPortableLoading) {
         this.repositoryDataTypeParameters = repositoryDataTypeParameters;
         this.withPortableLoading = withPortableLoading;
      }


      /**
       * A null file ID is exported as a null string, and convertTypedDataToData turns null back
       * into a null ID, so the empty value round-trips.
       */
      protected String convertDataToTypedData(Object data) {
         IRepositoryData repositoryData = (IRepositoryData) data;
         IRepositoryFileID fileID = dataToFileID(repositoryData);
         final String fileIDAsString;
         if (fileID == null) {
            fileIDAsString = null;
         } else {
            fileIDAsString = fileID.toCanonicalString();
         }
         return fileIDAsString;
      }

      protected Object convertTypedDataToData(final String typedData) throws EXDataCreationFailed {
         final IRepositoryFileID repositoryFileID;

         if (typedData==null) {
            repositoryFileID = null;
         } else {
            // The static map is shared by every DataType instance, so reads are synchronized on
            // it. A hit reuses the known file ID object instead of building a new one.
            Object repositoryFileIDFromHashMap;
            synchronized (weakHashMap) {
               repositoryFileIDFromHashMap = weakHashMap.get(typedData);
            }
            if (repositoryFileIDFromHashMap!=null) {
               repositoryFileID = (IRepositoryFileID) repositoryFileIDFromHashMap;
            } else {
               // Without a cached entry, the ID is just the imported string: its canonical string
               // equals the input. Exporting it again gives back the same text.
               repositoryFileID = new IRepositoryFileID() {
                  @Override
                  public String toCanonicalString() {
                     return typedData;
                  }
               };
            }
         }
         try {
            IRepositoryData repositoryData = createData(repositoryFileID);
            // Portable loading skips the check, so a null ID is accepted even when the parameters
            // require a value. Otherwise a null under isSetAlways fails here.
            if (!withPortableLoading) {
               snapAndCheckData( repositoryData, repositoryDataTypeParameters);
            }
            return repositoryData;
         } catch (final EXValueNotSet e) {
            throw new EXDataCreationFailed(e);
         } catch (final EXValueInvalid e) {
            throw new EXDataCreationFailed(e);
         }
      }
   }


   // the parameters class for this data type
   public static final class Parameters extends RepositoryDataTypeParameters {
      
      /**
       * Named values for the isSetAlways constructor argument.
       */
      public static final boolean IS_SET__POTENTIALLY = false;
      public static final boolean IS_SET__ALWAYS      = true;
      
      
      /**
       * An empty postfix array means every file name postfix is allowed.
       */
      private static final String[] FILENAME_POSTFIXES_ALL = new String[0];
      private static final String[] FILENAME_POSTFIXES_IMAGES = new String[]{".png",".jpg",".jpeg",".gif"};
      
      public static final Parameters PARAMETERS__IS_SET_POTENTIALLY__ALLOW_ALL_FILENAME_POSTFIXES = new Parameters(IS_SET__POTENTIALLY, FILENAME_POSTFIXES_ALL);
      public static final Parameters PARAMETERS__IS_SET_ALWAYS__ALLOW_ALL_FILENAME_POSTFIXES      = new Parameters(IS_SET__ALWAYS, FILENAME_POSTFIXES_ALL);
      
      public static final Parameters PARAMETERS__IS_SET_POTENTIALLY__ALLOW_IMAGE_FILENAME_POSTFIXES = new Parameters(IS_SET__POTENTIALLY, FILENAME_POSTFIXES_IMAGES);
      public static final Parameters PARAMETERS__IS_SET_ALWAYS__ALLOW_IMAGE_FILENAME_POSTFIXES      = new Parameters(IS_SET__ALWAYS, FILENAME_POSTFIXES_IMAGES);
      
      
      private final boolean isSetAlways;
      private final ISet_<String> allowedNamePostfixes;
      

      /**
       *
       * @param isSetAlways true if the data value can never be null
       * @param allowedNamePostfixes the set of allowed name postfixes. If the set is empty, all file name postfixes are allowed.
       */
      public Parameters(final boolean isSetAlways, final String[] allowedNamePostfixes) {
         super();
         this.isSetAlways = isSetAlways;
         // Postfixes are compared with equals, so ".PNG" and ".png" are different entries.
         // Duplicates in the array collapse into one entry.
         final ISetRW_<String> allowedNamePostfixesRW = new HashSet_<String>(IHasher_.EQUALS_HASHER);
         for (final String currentPostfix : allowedNamePostfixes) {
            // Each postfix must be non-empty, which would otherwise be a postfix matching every
            // name.
            Assert.checkStringToBeNotEmpty(currentPostfix);
            allowedNamePostfixesRW.add(currentPostfix);
         }
         this.allowedNamePostfixes = allowedNamePostfixesRW;
      }

      public boolean isSetAlways() { return this.isSetAlways; }
     
      /**
       * 
       * @return Set of allowed postfixes of file names {@link IRepositoryFile} to be stored. 
       *    An empty set means that all postfixes are allowed. 
       */
      public ISet_<String> getAllowedFilenamePostfixes() { return this.allowedNamePostfixes; }
   }






   private class Data extends AbstractHashableData {

      private final IRepositoryFileID value;

      private Data(IRepositoryFileID value) {
         super();
         this.value = value;
      }

      /**
       * Only rule checked here: when the parameters require a value, a null file ID throws
       * EXValueNotSet. Any non-null ID passes.
       */
      private void checkData( Parameters parameters) throws EXValueNotSet {
         if (parameters.isSetAlways() && value == null) {
            throw new EXValueNotSet();
         }
      }


      /**
       * The canonical string drives hashing, equality and ordering of data of this type. A null ID
       * is passed to the concatenation as null rather than skipped.
       */
      @Override
      protected String createCanonicalString() {
         String compareString;
         if (value == null) {
            compareString = null;
         } else {
            compareString = value.toCanonicalString();
         }
         return StringUtil.createCanonicalStringConcatenation( compareString);
      }


      private IRepositoryFileID getValue() {
         return value;
      }

      @Override
      public IRepositoryDataType getDataType() {
         return RDTFile.this;
      }


      /**
       * Renders the canonical string in quotes with the type name, e.g. "f1" (RDTFile) for an ID
       * whose canonical string is f1.
       */
      @Override
      public String toString() {
         final String string;
         if (this.value == null) {
            string = To.makeNotNull(this.value).toString();
         } else {
            string = this.value.toCanonicalString();
         }
         return "\"" + string + "\" (RDTFile)";
      }
   }

   
   
   
   
   
   
   

   private class Comparator extends AbstractHasher implements IRepositoryDataOrderComparator {
      
      private Comparator() {
         super();
      }
      
      /**
       * Orders by the canonical strings with String.compareTo. The result is negative when minuent
       * sorts first, zero when equal and positive otherwise.
       */
      @Override
      public int getSgn(
            final IRepositoryData minuent,
            final IRepositoryData subtrahent,
            final IRepositoryDataTypeParameters parameters) {

         Data typedMinuent = (Data) minuent;
         Data typedSubtrahent = (Data) subtrahent;
         String stringMinuent = typedMinuent.getCanonicalString(); 
         String stringSubtrahent = typedSubtrahent.getCanonicalString();
         final int sgn = stringMinuent.compareTo(stringSubtrahent);
         return sgn;
      }
   }
   
   


   
   
   
   
   
   
   public class EXFilenamePostifxInvalid extends EXValueInvalid {

      private final ISet_<String> allowedNamePostfixes;
      private final String invalidFileName;


      /**
       * @param invalidFileName
       * @param allowedNamePostfixes Set of at least one allowed postfix of type String
       */
      public EXFilenamePostifxInvalid(final String invalidFileName, final ISet_<String> allowedNamePostfixes) {
         // The set must contain at least one postfix. An empty set means everything is allowed, so
         // no file name could be invalid.
         Assert.checkArgument(!allowedNamePostfixes.isEmpty());
         this.invalidFileName = invalidFileName;
         this.allowedNamePostfixes = allowedNamePostfixes;
      }

      public String getInvalidFileName() {
         return this.invalidFileName;
      }

      public ISet_<String> getAllowedNamePostfixes() {
         return this.allowedNamePostfixes;
      }

      @Override
      public String getMessage() {
         // Builds, for a file "a.txt", text starting "Invalid Filename: a.txt/ Allowed Name
         // Postfixes: " followed by the formatted set.
         StringBuffer messageBuffer = new StringBuffer();
         messageBuffer.append("Invalid Filename: ").append(this.invalidFileName);
         messageBuffer.append("/ Allowed Name Postfixes: ").append( VelreviaCollectionFormatter.toString(this.allowedNamePostfixes));
         return messageBuffer.toString();
      }
   }
   
   
   
   
   
   
   public static class RepositoryDataTypeRegistration implements IRepositoryDataTypeRegistration {

      /**
       * Registers the shared singleton, not a new instance.
       */
      @Override
      public IRepositoryDataType getRepositoryDataType() { return getInstance(); }
   }
}
