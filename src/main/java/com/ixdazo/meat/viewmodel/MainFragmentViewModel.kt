/*
 * An empty ViewModel with no state or methods of its own.
 */
package com.ixdazo.meat.viewmodel

import androidx.lifecycle.ViewModel

class MainFragmentViewModel : ViewModel()
