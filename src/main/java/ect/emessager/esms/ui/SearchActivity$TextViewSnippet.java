package ect.emessager.esms.ui;
