package net.sf.mironex.dom;

import net.sf.mironex.constants.Tags;

/**
 * This class represents an HTML &lt;textarea&gt; element
 * The content of the text area is set by using getValue and setValue since not all peoperties which
 * can be inserted into  TextArea.content (e.g, "\n" indentions) can be successfully re-inserted and
 * the HTMLElement.content would not appear correctly in the JSPs. If someone wants to set the content
 * of this text area then we will force the content and the value to be the same
 *
 */

public final class TextArea extends HTMLElement {

   /**
    * The tag must be set before any rendering, because toString writes it into the closing tag.
    */
   public TextArea(){
      tag = Tags.textarea;
   }

   public TextArea(String name){
      this();
      setName(name);
   }

   @Override
   public TextArea clone(){
      return (TextArea) super.clone();
   }

   /**
    * Do the normal set but also set the value to content since we can have indentations and newlines in the
    * content that cannot be duplicated as a proper value
    */
   @Override
   public void setContent(String content){
      super.setContent(content);
      // Kept equal to the content because toString renders getValue(), not the content.
      setValue(content);
   }

   /**
    * Do the normal set but also set name attribute
    */
   @Override
   public void setName(String name){
      super.setName(name);
      setAttribute("name", name);
   }

   @Override
   public String toString(){

      // When swapWith is set, it replaces the whole rendered element.
      if(swapWith != null){
         return swapWith;
      }

      // With debug logging on, an element that is not renderable is still written out.
      if(isRenderable() || log.isDebugEnabled()){
         return super.toString() + encodeText(getValue()) + "</" + tag + '>';
      }else{
         return "";
      }

   }

   /**
    * Encodes the markup delimiters of the text area value so that it is rendered as text
    * and cannot end the element early. Character references are left as they are.
    */
   private static String encodeText(String value){
      // String.valueOf turns a null value into the text "null" instead of throwing.
      String text = String.valueOf(value);
      StringBuilder sb = new StringBuilder(text.length());
      for(int i = 0; i < text.length(); i++){
         char c = text.charAt(i);
         // Only '<' and '>' are replaced. "a<b" becomes "a&lt;b", and "&amp;" passes through
         // unchanged.
         if(c == '<'){
            sb.append("&lt;");
         }else if(c == '>'){
            sb.append("&gt;");
         }else{
            sb.append(c);
         }
      }
      return sb.toString();
   }

}
