/*
 * Request parameter that carries only the cloud instance id cid, printed by toString.
 */
package com.privilin.hmcp.beans;

public class GetStartStreamingParameters implements IParameter {
   public String cid;
   @Override
   public String toString() {
      final StringBuilder sb = new StringBuilder("GetStartStreamingParameters{");
      sb.append("cid='").append(cid).append('\'');
      sb.append('}');
      return sb.toString();
   }
}
