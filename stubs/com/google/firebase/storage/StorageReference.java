/* Stand-in for Firebase Storage (see FirebaseStorage): the app only declares a field of it. */
package com.google.firebase.storage;

public class StorageReference {
}
