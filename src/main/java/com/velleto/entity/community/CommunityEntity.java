/*
 * Declares an empty class with no fields or methods.
 */
package com.velleto.entity.community;

public class CommunityEntity {

}
