package com.telronix.free.powerthoughts.edition;

/**
 * Classe EditionFlag indiquant l'édition (gratuite ou complète) de l'application
 */
public class EditionFlag {
   /**
    * Both getters read this constant, so they always return opposite values.
    */
   private static final boolean m_blnFullEdition = false;

   public static boolean isFreeEdition() {
      return !m_blnFullEdition;
   }
   public static boolean isFullEdition() {
      return m_blnFullEdition;
   }
}
