/*
 * Holds process-wide settings: mutable static flags, a timeout helper, and the product type taken
 * from CameraModeHolder.MODE. The ProductType enum reads key strings from a raw INI resource. Its
 * getters return either the named value or the _Int value of each key, chosen by supportIpc at
 * call time. loadKeys must run before those getters, or they return null.
 */
package com.priberio.main;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.qq.e.R;

import app.util2.CameraModeHolder;
import app.util2.IniReader;

public class AppConfig {
   public static int productKey = 0;

   public static int timeoutMs = 15000;

   public static boolean enableFeature = true;

   public static boolean supportIpc = true;

   public static final ProductType productType = CameraModeHolder.MODE;

   static {
      // Runs once at class load, after productType is set, so enableFeature starts false whenever
      // the mode is IPC.
      if (productType == ProductType.IPC) {
         enableFeature = false;
      }
   }

   /**
    * Returns a fixed value: 300 for a quick query, otherwise 8 * 3600 = 28800; the unit is left to
    * the caller.
    */
   public static int getTimeout(boolean quickQuery) {
      return quickQuery ? 300 : 8 * 3600;
   }

   public enum ProductType {

      IPC(37);

      /**
       * Each _Int field pairs with a named field below, and the getters return one of each pair
       * depending on supportIpc.
       */
      private String productKeyInt;
      private String qrKeyInt;
      private String secretInt;

      private String productKeyName;
      private String qrKey;
      private String secret;
      private String appName;

      private String modelId;
      private boolean loaded;

      /**
       * The id argument is accepted but not stored; each constant starts with its keys unloaded.
       */
      ProductType(int id) {
         loaded = false;
      }


      /**
       * Reads seven entries from the "key" section on the first call only; later calls do nothing
       * because loaded stays true.
       */
      public void loadKeys(Context context) {
         if (!loaded) {
            IniReader reader = new IniReader(context, com.dramevex.easelifeEn.R.raw.key);
            productKeyName = reader.getValue("key", "Key");
            productKeyInt = reader.getValue("key", "key_Int");
            qrKey = reader.getValue("key", "QRKey");
            qrKeyInt = reader.getValue("key", "QRKey_Int");
            secret = reader.getValue("key", "Secret");
            secretInt = reader.getValue("key", "Secret_Int");
            modelId = reader.getValue("key", "ModelId");
            loaded = true;

         }
      }

      /**
       * Caches the app name on the first call with a non-null context; with a null context and
       * nothing cached it returns null.
       */
      public String getAppName(Context context) {
         if (TextUtils.isEmpty(appName) && context != null) {
            appName = context.getString(R.string.app_name);
         }
         return appName;
      }

      public String getModelId() {
         return modelId;
      }

      public String getProductKey() {

         Log.d("TAG",String.format("SUPPORT_IPC = %s, productKey = %s, productKeyInt = %s",supportIpc,productKeyName,productKeyInt));
         // supportIpc is read on every call, so changing the static flag switches keys without
         // reloading them.
         return supportIpc ? productKeyName : productKeyInt;
      }

      public String getQrKey() {
         return supportIpc ? qrKey : qrKeyInt;
      }

      public String getSecret() {

         return supportIpc ? secret : secretInt;
      }
   }

}
