-- Rows for the fleet review (Review, Report10, Claims History) of quote 1 of client 30; load after sample.sql.
-- Review parameters: Components "Table31"/"Table41", coverage = column (BI PD DC AB CL CM), suffix = field, factor = value.
-- Province 0 and vehicle 0: they apply to every province and vehicle of the quote.
INSERT INTO components (CLIENT, VERSION, SERIES, PROVINCE, VEHICLE, NAMED, TYPED, COVERAGE, CODE, SUFFIX, FACTOR) VALUES
 (30,1000,3,0,0,'Table31','JLabel','BI',1,'crdible',0.25),(30,1000,3,0,0,'Table31','JLabel','BI',1,'crdstd',40),
 (30,1000,3,0,0,'Table31','JLabel','BI',1,'dratio',1.05),(30,1000,3,0,0,'Table31','JLabel','BI',1,'lc',250),
 (30,1000,3,0,0,'Table31','JLabel','PD',2,'crdible',0.35),(30,1000,3,0,0,'Table31','JLabel','PD',2,'crdstd',25),
 (30,1000,3,0,0,'Table31','JLabel','PD',2,'dratio',1.0),(30,1000,3,0,0,'Table31','JLabel','PD',2,'lc',80),
 (30,1000,3,0,0,'Table31','JLabel','DC',3,'crdible',0.3),(30,1000,3,0,0,'Table31','JLabel','DC',3,'crdstd',30),
 (30,1000,3,0,0,'Table31','JLabel','DC',3,'dratio',1.0),(30,1000,3,0,0,'Table31','JLabel','DC',3,'lc',60),
 (30,1000,3,0,0,'Table31','JLabel','AB',4,'crdible',0.2),(30,1000,3,0,0,'Table31','JLabel','AB',4,'crdstd',50),
 (30,1000,3,0,0,'Table31','JLabel','AB',4,'dratio',1.1),(30,1000,3,0,0,'Table31','JLabel','AB',4,'lc',120),
 (30,1000,3,0,0,'Table31','JLabel','CL',5,'crdible',0.4),(30,1000,3,0,0,'Table31','JLabel','CL',5,'crdstd',20),
 (30,1000,3,0,0,'Table31','JLabel','CL',5,'dratio',1.0),(30,1000,3,0,0,'Table31','JLabel','CL',5,'lc',300),
 (30,1000,3,0,0,'Table31','JLabel','CM',6,'crdible',0.3),(30,1000,3,0,0,'Table31','JLabel','CM',6,'crdstd',30),
 (30,1000,3,0,0,'Table31','JLabel','CM',6,'dratio',1.0),(30,1000,3,0,0,'Table31','JLabel','CM',6,'lc',90),
 (30,1000,3,0,0,'Table41','JLabel','BI',1,'elrmsl',0.65),(30,1000,3,0,0,'Table41','JLabel','BI',1,'plr',0.7),
 (30,1000,3,0,0,'Table41','JLabel','BI',1,'dratio',0.93),(30,1000,3,0,0,'Table41','JLabel','BI',1,'laf',0.85),
 (30,1000,3,0,0,'Table41','JLabel','BI',1,'laf2',0.176),
 (30,1000,3,0,0,'Table41','JLabel','PD',2,'elrmsl',0.65),(30,1000,3,0,0,'Table41','JLabel','PD',2,'plr',0.7),
 (30,1000,3,0,0,'Table41','JLabel','PD',2,'dratio',0.93),(30,1000,3,0,0,'Table41','JLabel','PD',2,'laf',0.85),
 (30,1000,3,0,0,'Table41','JLabel','PD',2,'laf2',0.176),
 (30,1000,3,0,0,'Table41','JLabel','DC',3,'elrmsl',0.68),(30,1000,3,0,0,'Table41','JLabel','DC',3,'plr',0.7),
 (30,1000,3,0,0,'Table41','JLabel','DC',3,'dratio',1.0),
 (30,1000,3,0,0,'Table41','JLabel','AB',4,'elrmsl',0.7),(30,1000,3,0,0,'Table41','JLabel','AB',4,'plr',0.72),
 (30,1000,3,0,0,'Table41','JLabel','AB',4,'dratio',1.0),
 (30,1000,3,0,0,'Table41','JLabel','CL',5,'elrmsl',0.62),(30,1000,3,0,0,'Table41','JLabel','CL',5,'plr',0.68),
 (30,1000,3,0,0,'Table41','JLabel','CL',5,'dratio',1.0),
 (30,1000,3,0,0,'Table41','JLabel','CM',6,'elrmsl',0.6),(30,1000,3,0,0,'Table41','JLabel','CM',6,'plr',0.66),
 (30,1000,3,0,0,'Table41','JLabel','CM',6,'dratio',1.0);

-- A PD claim of quote 1 beside sample.sql's BI claim (cov: EngineClm codes, 6 = PD; periods 2 = 1-2 years prior).
INSERT INTO claims (CLIENT, VERSION, POLNUM, USERS, PERIODS, PROVINCE, VEHICLE, COV, POLICYNUMBER, USERSGROUP, DESCRIPTION, MSL, AMOUNT, COUNTS) VALUES
 (30,1000,1,0,2,2,2,6,'Q-1v1','Sales',':ValuationDate:1-Jan-2024:ClaimDate:1-Jul-2022:Province:Prov 2:Vehicle:Vehicle 2:Cov:PD:Periods:1.0 - 2.0 Years Prior:Amount:120.0:Counts:1.0',-1,120,1);

-- Exposure history of quote 1: 3 periods, units now (Cell01..07) and per period (Cell<period><1..6>), score 0,
-- commission, and the Other premiums Report10 adds (NUM1, OPTIONALABPRM, OPTIONALENDORSEPRM).
UPDATE exposure SET PERIODS = 3, AV2IMOD = 0, COMMISSION = 0.15,
 CELL01 = 1, CELL02 = 0, CELL03 = 0, CELL04 = 0, CELL05 = 0, CELL06 = 1, CELL07 = 0,
 CELL11 = 1, CELL12 = 0, CELL13 = 0, CELL14 = 0, CELL15 = 0, CELL16 = 1,
 CELL21 = 1, CELL22 = 0, CELL23 = 0, CELL24 = 0, CELL25 = 0, CELL26 = 1,
 CELL31 = 1, CELL32 = 0, CELL33 = 0, CELL34 = 0, CELL35 = 0, CELL36 = 1,
 NUM1CPRM = COALESCE(NUM1CPRM, 0), OPTIONALABPRMCPRM = COALESCE(OPTIONALABPRMCPRM, 0),
 OPTIONALENDORSEPRMCPRM = COALESCE(OPTIONALENDORSEPRMCPRM, 0)
 WHERE CLIENT = 30 AND POLNUM = 1;
